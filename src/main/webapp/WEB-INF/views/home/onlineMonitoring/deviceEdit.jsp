<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>编辑设备</h2>
<form id="editForm" action="/onlineMonitor/saveDeviceInfo">
<input type="hidden" name="id" value="${data.id}">
<p><label>设备名称 <input name="deviceName" required value="${fn:escapeXml(data.deviceName)}"></label></p>
<p><button>保存</button> <a href="${ctx}/onlineMonitor/view?id=${data.id}">返回</a></p>
</form>
<%@ include file="editForm.jspf" %>
