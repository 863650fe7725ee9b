<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>编辑阈值：${fn:escapeXml(factor.nameCh)}</h2>
<form id="editForm" action="/onlineMonitor/saveWarning">
<input type="hidden" name="id" value="${info.id}">
<input type="hidden" name="deviceId" value="${empty info ? param.id : info.deviceId}">
<input type="hidden" name="factorId" value="${empty info ? param.factorId : info.factorId}">
<input type="hidden" name="dataType" value="${fn:escapeXml(empty info ? param.dataType : info.dataType)}">
<p><label>预警值 <input name="warnValue" type="number" step="any" value="${info.warnValue}"></label></p>
<p><label>接触限值 <input name="overValue" type="number" step="any" value="${info.overValue}"></label></p>
<p><button>保存</button></p>
</form>
<%@ include file="editForm.jspf" %>
