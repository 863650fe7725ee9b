<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>年度体检情况</h2><%@ include file="/WEB-INF/views/work/check/count/summary.jspf" %>
</body>
</html>
