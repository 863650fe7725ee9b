<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>已上报的检测</h2>
<script>var LIST = 'reportCompleteList.json';</script>
<%@ include file="_report.jspf" %>
</body>
</html>
