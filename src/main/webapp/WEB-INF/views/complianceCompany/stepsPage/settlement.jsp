<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="b" value="${empty base ? '/complianceCompany' : base}"/><c:set var="r" value="${empty recBase ? '/complianceRecord' : recBase}"/><c:set var="i" value="${empty infoBase ? '/complianceinfo' : infoBase}"/>
<h2>政策声明</h2>
<p>当前合规分数：${empty complianceScore ? '尚未开始合规' : complianceScore}</p>
<p><a href="${ctx}${b}/index">返回合规首页</a> <a href="${ctx}${b}/stepsPage/checkSystem">考核制度</a></p>
</body>
</html>
