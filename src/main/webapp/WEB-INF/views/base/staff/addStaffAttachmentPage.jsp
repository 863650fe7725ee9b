<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<script src="${ctx}/static/js/staff.js"></script>
<h2>新增附件</h2><c:set var="a" value="${staffAttachment}"/>
<form id="f"><input type="hidden" name="id" value="${a.id}"><input type="hidden" name="staffId" value="${empty a ? staffInfoId : a.staffId}">
名称 <input name="attachmentName" value="${fn:escapeXml(a.attachmentName)}"> 文件id <input name="fileId" value="${a.fileId}"> 备注 <input name="remark" value="${fn:escapeXml(a.remark)}"> <button>保存</button></form><p id="m"></p>
<script>Staff.submit(document.getElementById('f'), '/base/staff/staffInfo/addStaffAttachmentSubmit');</script>
</body>
</html>
