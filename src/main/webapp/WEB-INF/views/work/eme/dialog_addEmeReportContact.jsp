<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>上报联系人 - 新增</h2>
<%@ include file="contact.jspf" %>
<script>submitForm(document.getElementById('f'), '/work/eme/emereportcontact/add');</script>
</body>
</html>
