<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>编辑操作规程</h2>
<form id="f"><input type="hidden" name="id" value="${msPohop.id}"><p>名称 <input name="pohopName" value="${fn:escapeXml(msPohop.pohopName)}"> </p>
<p>附件文件 id（逗号分隔） <input name="fileIdsStr" value="<c:forEach items="${fileIds}" var="i">${i},</c:forEach>"></p>
<button type="submit">保存</button> <a href="${ctx}/base/ms/pohop">返回</a></form>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
bind('f', '/base/ms/pohop/edit');
</script>
</body>
</html>
