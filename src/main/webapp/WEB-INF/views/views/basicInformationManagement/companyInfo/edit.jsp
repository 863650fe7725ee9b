<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/base/company/grid.jspf" %>
<h2>编辑企业信息</h2>
<%@ include file="/WEB-INF/views/base/company/companyForm.jspf" %>
</body>
</html>
