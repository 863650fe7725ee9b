<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>生物因素检测结果（计划 ${hcId}，因素 ${harmId}）</h2>
<%@ include file="_hcc.jspf" %>
