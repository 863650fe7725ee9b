<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="years" value="${year}"/>
<h2>设备设施（${years} 年）</h2>
<%@ include file="list.jspf" %>
