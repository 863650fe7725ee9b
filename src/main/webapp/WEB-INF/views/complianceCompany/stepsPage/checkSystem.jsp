<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="b" value="${empty base ? '/complianceCompany' : base}"/><c:set var="r" value="${empty recBase ? '/complianceRecord' : recBase}"/><c:set var="i" value="${empty infoBase ? '/complianceinfo' : infoBase}"/>
<h2>合规企业考核制度</h2>
<p>合规分数满分 100 分，有效退出项按项扣分；存在罚款、职业病等退出项时可在退出项中提出申诉。</p>
<p><a href="${ctx}${b}/index">返回合规首页</a> <a href="${ctx}${b}/stepsPage/settlement">政策声明</a></p>
</body>
</html>
