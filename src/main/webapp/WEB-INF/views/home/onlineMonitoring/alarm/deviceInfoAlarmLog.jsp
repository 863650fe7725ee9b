<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>设备报警日志</h2>
<c:set var="collectTitle" value="日期"/><c:set var="collectType" value="2"/>
<%@ include file="collect.jspf" %>
