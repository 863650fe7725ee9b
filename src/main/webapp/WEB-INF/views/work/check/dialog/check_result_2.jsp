<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<%@ include file="/WEB-INF/views/work/check/dialog/check_result_form.jspf" %>
</body>
</html>
