<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<script src="${ctx}/static/js/staff.js"></script>
<h2>新增外单位工作经历</h2><c:set var="r" value="${null}"/>
<form id="f"><input type="hidden" name="id" value="${r.id}"><input type="hidden" name="staffId" value="${empty r ? staffInfoId : r.staffId}">单位 <input name="companyName" value="${fn:escapeXml(r.companyName)}"> 岗位 <input name="workName" value="${fn:escapeXml(r.workName)}"><input type="hidden" name="isLocal" value="false">
上岗 <input type="date" name="beginTime" value="<fmt:formatDate value="${r.beginTime}" pattern="yyyy-MM-dd"/>"> 离岗 <input type="date" name="leaveTime" value="<fmt:formatDate value="${r.leaveTime}" pattern="yyyy-MM-dd"/>"> <button>保存</button></form><p id="m"></p>
<script>Staff.submit(document.getElementById('f'), '/base/staff/staffInfo/addStaffWorkRoleSubmit');</script>
</body>
</html>
