<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="b" value="${empty base ? '/complianceCompany' : base}"/><c:set var="r" value="${empty recBase ? '/complianceRecord' : recBase}"/><c:set var="i" value="${empty infoBase ? '/complianceinfo' : infoBase}"/>
<h2>合规引导：职业卫生培训</h2>
<p><a href="${ctx}${b}/index">返回合规首页</a> <a href="${ctx}${b}/stepsPage/complianceCompany">承诺填报</a></p>
</body>
</html>
