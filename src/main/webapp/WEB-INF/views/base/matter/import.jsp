<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>导入物料</h2>
<p>Excel 首行为表头，各列：名称、类型（原料/辅料/产品/中间产品）、CAS号、形态、单位、生产厂家、供应商、年使用量、最大储存量。</p>
<form id="f"><input type="hidden" name="type" value="${type}">
<p>文件 id <input name="fileId" required> 年度 <input name="year" size="6"> <label><input type="checkbox" name="isCover" value="true"> 覆盖已有</label></p>
<button type="submit">导入</button> <a href="${ctx}/material/index">返回</a></form>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
bind('f', '/material/import', [], function (r) { document.getElementById('m').textContent += '，共 ' + (r.result || []).length + ' 条'; });
</script>
</body>
</html>
