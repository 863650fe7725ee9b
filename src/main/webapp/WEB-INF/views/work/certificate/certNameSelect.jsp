<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>选择证书名称</h2>
<form action="${ctx}/work/certificate/getSelectNameList"><input type="hidden" name="nameType" value="${nameType}"><input type="hidden" name="id" value="${certId}">
名称 <input name="name"> <button>查询</button> <a href="${ctx}/work/certificate/goCertNamePage?nameType=${nameType}">维护证书名称</a></form>
</body>
</html>
