<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>设备设施（${fn:escapeXml(years)} 年，共 ${deviceNum} 台）</h2>
<%@ include file="list.jspf" %>
