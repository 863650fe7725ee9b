<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>选择检测点（多选）</h2>
<%@ include file="_points.jspf" %>
</body>
</html>
