<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>上报联系人 - 编辑</h2>
<c:set var="c" value="${emeReportContact}"/>
<%@ include file="contact.jspf" %>
<script>submitForm(document.getElementById('f'), '/work/eme/emereportcontact/edit');</script>
</body>
</html>
