<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>新增检测工作</h2>
<%@ include file="_planForm.jspf" %>
</body>
</html>
