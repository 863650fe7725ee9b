<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>退回原因</h2>
<table id="t" border="1"><thead><tr><th data-field="content">操作</th><th data-field="backReason">退回原因</th><th data-field="operator">操作人</th><th data-field="createDate">时间</th></tr></thead></table>
<script>App.fillTable('t', '/base/operate/log/getPageList', {page: 1, rows: 100, workId: '${workId}', workModule: '${workModule}'});</script>
</body>
</html>
