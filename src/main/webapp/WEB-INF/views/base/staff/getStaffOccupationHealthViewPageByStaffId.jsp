<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>职业健康档案</h2><c:set var="h" value="${staffInfo.staffOccupationHealth}"/>
<p>档案号：${h.fileNo}；建档日期：<fmt:formatDate value="${h.filingTime}" pattern="yyyy-MM-dd"/>；当前岗位id：${staffInfo.staffWorkRole.workRoleId}；告知id：${contractInformId}；培训用户：${occUserId}</p>
<a href="${P}/editStaffOccupationHealthPage?staffId=${staffInfo.id}">编辑</a>
</body>
</html>
