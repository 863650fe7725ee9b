<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>职业禁忌症与职业病</h2><p>人员id ${staffId}</p>
</body>
</html>
