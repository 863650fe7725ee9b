<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>监控报警日志</h2>
<c:set var="collectTitle" value="报警情形"/><c:set var="collectType" value="2"/>
<%@ include file="collect.jspf" %>
