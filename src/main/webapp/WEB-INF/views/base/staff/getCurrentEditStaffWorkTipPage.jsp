<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>岗位变更</h2><p>原岗位id ${oldStaffWorkRole.workRoleId}（状态 ${oldStaffWorkRole.status}） → 新岗位id ${newStaffWorkRole.workRoleId}（状态 ${newStaffWorkRole.status}）</p>
<p>未改变岗位与状态，已保存。</p><a href="${P}/editCurrentWorkInfoPage?staffInfoId=${newStaffWorkRole.staffId}">返回</a>
</body>
</html>
