<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${archive.title} 预览</h2>
<table id="t" border="1"><thead><tr><th data-field="staffName">人员</th><th data-render="ops">操作</th></tr></thead></table>
<script>function ops(v, r) { return '<a href="' + App.ctx + '/archive/doc6/preview/sub/' + r.id + '">查看</a>'; }
App.fillTable('t', '/archive/doc6/preview/list/${id}');</script>
</body>
</html>
