<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>分类自查记录</h2>
<table id="t" border="1"><thead><tr><th data-field="changeType">类型</th><th data-field="beforeOccType">变更前</th><th data-field="afterOccType">变更后</th><th data-field="operator">操作人</th><th data-field="createDate">时间</th></tr></thead></table>
<script>App.fillTable('t', '/company/classifySelfExaminationRecordData', {page: 1, rows: 100, changeType: '${changeType}'});</script>
</body>
</html>
