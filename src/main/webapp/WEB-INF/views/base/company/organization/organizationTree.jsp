<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>部门树</h2>
<table id="t" border="1"><thead><tr><th data-field="id">id</th><th data-field="organizationName">部门</th><th data-field="pid">上级</th><th data-field="staffCount">人数</th><th data-field="expanded">有下级</th></tr></thead></table>
<script>App.fillTable('t', '/base/company/organization/getChildOrganizations', {});</script>
</body>
</html>
