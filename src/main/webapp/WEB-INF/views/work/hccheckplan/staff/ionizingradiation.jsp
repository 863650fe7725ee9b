<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<script>var PAGE = 'ionizingradiationListStaffData';</script>
<%@ include file="_list.jspf" %>
</body>
</html>
