<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${empty data.id ? '新增' : '编辑'}其他管理文件</h2>
<form id="f"><input type="hidden" name="id" value="${data.id}"><p>名称 <input name="infoName" value="${fn:escapeXml(data.infoName)}"></p>
<p>附件文件 id（逗号分隔） <input name="msOtherFiles" value="<c:forEach items="${fileIds}" var="i" varStatus="s">${i}${s.last ? '' : ','}</c:forEach>"></p>
<button type="submit">保存</button> <a href="${ctx}/base/ms/other">返回</a></form>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
bind('f', '/base/ms/other/addMsOther', ['msOtherFiles']);
</script>
</body>
</html>
