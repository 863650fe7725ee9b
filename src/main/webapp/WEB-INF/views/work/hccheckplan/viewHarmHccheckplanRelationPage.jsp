<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>关联：${fn:escapeXml(hc.checkWorkName)}</h2><p>岗位 ${fn:escapeXml(hhccway.workRowDataJson)}</p><p>场所 ${fn:escapeXml(hhccway.areaRowDataJson)}</p>
</body>
</html>
