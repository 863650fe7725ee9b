<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>由超标结果生成整改项</h2>
<%@ include file="_reform.jspf" %>
</body>
</html>
