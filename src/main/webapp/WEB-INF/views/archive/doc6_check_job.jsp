<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${item.docCheckName}（${archive.title}）</h2>
<table id="t" border="1"><thead><tr><th data-field="staffName">人员</th><th data-field="docCheckResultQualified">合格</th></tr></thead></table>
<script>App.fillTable('t', '/archive/doc6/physical/list/${docCheckId}/${item.id}');</script>
</body>
</html>
