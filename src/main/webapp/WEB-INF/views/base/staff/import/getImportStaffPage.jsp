<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<script src="${ctx}/static/js/staff.js"></script>
<h2>导入${isThirdParty ? '外来人员' : '本企业人员'}</h2>
<p><a href="${P}/exportBlankTemplateZJ?isThirdParty=${isThirdParty}">下载空白模版</a></p>
<form action="${P}/importStaffFromExcel" method="post"><input type="hidden" name="isThirdParty" value="${isThirdParty}">文件id <input name="fileId">
<button formaction="${P}/importStaffExcelIsRight">检查格式</button> <button>导入</button> <button type="button" onclick="zj(this.form)">严格导入</button></form><p id="m"></p>
<script>function zj(f) { App.postForm('/base/staff/staffInfo/importStaffZJFromExcel', new FormData(f)).then(function (r) { document.getElementById('m').textContent = (r.result || []).join('；') || App.msg(r); }); }</script>
</body>
</html>
