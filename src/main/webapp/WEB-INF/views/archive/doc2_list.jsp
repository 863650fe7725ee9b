<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>档案2</h2>
<script>var docType = 2, listUrl = '/archive/list/doc2', jobBase = '/archive/', extra = function (r) { return ' <a href="' + App.ctx + '/archive/previewDoc2?docParamValue=' + r.docParamValue + '">预览</a>'; };</script>
<%@ include file="/WEB-INF/views/archive/docList.jspf" %>
</body>
</html>
