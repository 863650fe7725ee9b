<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>检测工作 ${fn:escapeXml(hc.checkWorkNo)}</h2>
<%@ include file="_planEdit.jspf" %>
</body>
</html>
