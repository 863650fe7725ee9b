<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>操作日志</h2>
<table id="t" border="1"><thead><tr><th data-field="content">操作</th><th data-field="operator">操作人</th><th data-field="createDate">时间</th></tr></thead></table>
<script>App.fillTable('t', '/base/operate/log/listData/${workId}', {page: 1, rows: 100});</script>
</body>
</html>
