<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>体检接口</h2><form id="f">人员 id <input name="staffId"> 结论 id <input name="resultId"> 附件 id <input name="fileIds"></form>
<button onclick="Chk.get('/work/check/interface/person/check', {staffId: f.staffId.value}).then(show)">个人体检经历</button>
<button onclick="Chk.get('/work/check/interface/confired/check').then(show)">已完成的体检</button>
<button onclick="App.postForm('/work/check/interface/person/updateReportFiles', {resultId: f.resultId.value, fileIds: f.fileIds.value}).then(show)">替换报告附件</button>
<a href="${ctx}/work/check/interface/pre/doc5">档案五</a><pre id="r"></pre>
<script>var f = document.getElementById('f'); function show(r) { document.getElementById('r').textContent = JSON.stringify(r, null, 1); }</script>
</body>
</html>
