<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>调岗：当前岗位</h2><p>岗位 ${workRole.workRoleId}，危害因素 ${fn:escapeXml(harms)}</p><a href="${ctx}/work/check/unexchange/step2?staffId=${data.staffId}&unexchangeId=${data.unexchangeId}">下一步</a>
</body>
</html>
