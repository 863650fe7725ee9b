<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>新增操作规程</h2>
<form id="f"><p>名称 <input name="pohopName" value=""> </p>
<p>附件文件 id（逗号分隔） <input name="fileIdsStr" value=""></p>
<button type="submit">保存</button> <a href="${ctx}/base/ms/pohop">返回</a></form>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
bind('f', '/base/ms/pohop/add');
</script>
</body>
</html>
