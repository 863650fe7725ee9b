<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>监控事件日志</h2>
<c:set var="collectTitle" value="事件情形"/><c:set var="collectType" value="1"/>
<%@ include file="collect.jspf" %>
