<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>档案3</h2>
<script>var docType = 3, listUrl = '/archive/list/doc3', jobBase = '/archive/', extra = function (r) { return ' <a href="' + App.ctx + '/archive/previewDoc3?docParamValue=' + r.docParamValue + '">预览</a>'; };</script>
<%@ include file="/WEB-INF/views/archive/docList.jspf" %>
</body>
</html>
