<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>上传附件</h2>
<form id="f"><input type="hidden" name="id" value="${id}"><p>文件 id（逗号分隔） <input name="fileId2" required></p>
<button type="submit">保存</button> <a href="${ctx}/base/ms/info">返回</a></form>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
bind('f', '/base/ms/info/fileup');
</script>
</body>
</html>
