<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${empty data.id ? '新增' : '编辑'}其他管理文件</h2>
<form id="f"><input type="hidden" name="id" value="${data.id}"><p>名称 <input name="infoName" value="${fn:escapeXml(data.infoName)}"></p>
<p>附件文件 id（逗号分隔） <input name="msOtherFiles" value="<c:forEach items="${fileIds}" var="i" varStatus="s">${i}${s.last ? '' : ','}</c:forEach>"></p>
<button type="submit">保存</button> <a href="${ctx}/base/ms/other">返回</a></form>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<%-- addMsOther 把附件 id 倒序存下：框中的 id 倒序发（空项不发），存下的次序与框中一致 --%>
<script>
document.getElementById('f').onsubmit = function (e) { e.preventDefault(); var d = new URLSearchParams(new FormData(this)), v = d.get('msOtherFiles'); d.delete('msOtherFiles'); v.split(',').reverse().forEach(function (x) { if (x.trim()) d.append('msOtherFiles', x.trim()); }); App.postForm('/base/ms/other/addMsOther', d).then(show); };
</script>
</body>
</html>
