<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>证书名称 - 编辑</h2>
<form id="f"><input type="hidden" name="id" value="${data.id}"><input type="hidden" name="nameType" value="${data.nameType}">名称 <input name="name" value="${fn:escapeXml(data.name)}"> <button>保存</button>
<a href="${ctx}/work/certificate/goCertNamePage?nameType=${data.nameType}">返回</a></form>
<script>submitForm(document.getElementById('f'), '/work/certificate/addCertName');</script>
</body>
</html>
