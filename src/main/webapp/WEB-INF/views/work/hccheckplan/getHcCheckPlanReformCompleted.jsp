<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>整改项（复测候选）</h2>
<%@ include file="_reformList.jspf" %>
</body>
</html>
