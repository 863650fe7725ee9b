<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>人员证书 - 编辑</h2>
<form id="f"><input type="hidden" name="id" value="${data.id}"><input type="hidden" name="orgId" value="${data.orgId}">
证书名称 id <input name="nameId" value="${data.nameId}" size="5"> ${fn:escapeXml(data.name)} <a href="${ctx}/work/certificate/selectName?nameType=2&certId=${data.id}">查名称</a>
备注 <input name="remark" value="${fn:escapeXml(data.remark)}"> <button>保存</button>
<button type="button" onclick="App.postForm('/work/certificate/cancelStaffSave', {Id: '${data.id}'}).then(function () { location.href = '${ctx}/work/certificate/certStaffList'; })">取消</button></form>
<script>submitForm(document.getElementById('f'), '/work/certificate/addCertificateStaff');</script>
<%@ include file="holders.jspf" %>
</body>
</html>
