<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="jakarta.tags.core" %>
<%@ taglib prefix="fn" uri="jakarta.tags.functions" %>
<%@ taglib prefix="fmt" uri="jakarta.tags.fmt" %>
<%@ taglib prefix="bl" uri="/WEB-INF/belrilia.tld" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html data-ctx="${ctx}">
<head>
<meta charset="UTF-8">
<title>职业健康管理</title>
<script src="${ctx}/static/js/common.js?v=${sessionScope.javaScriptionVersion}"></script>
</head>
<body style="font-family:sans-serif;margin:1em">
<div style="border-bottom:1px solid #ccc;padding-bottom:.5em;margin-bottom:1em">
<b>职业健康管理</b>
<c:if test="${not empty principal}">
| ${fn:escapeXml(principal.fullName)} <a href="${ctx}/home">首页</a> <a href="${ctx}/home/logout">退出</a>
</c:if>
</div>
