<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>证照信息</h2>
<table id="t" border="1"><thead><tr><th data-field="certificateName">证书</th><th data-field="certificateNo">编号</th></tr></thead></table>
<script>App.fillTable('t', '/base/staff/staffInfo/getCertificateUserData', {staffInfoId: '${param.staffInfoId}', page: 1, rows: 100});</script>
</body>
</html>
