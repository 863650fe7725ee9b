<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>体检记录</h2><p>人员id ${staffId}；实施：${isActualize}</p>
</body>
</html>
