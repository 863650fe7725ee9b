<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>上报（疑似）职业病人</h2><form id="f"><input type="hidden" name="id" value="${data.id}">
体检 id <input name="checkId" value="${data.checkId}"> <span id="c"></span> 上报时间 <input type="date" name="reportTime" value="<fmt:formatDate value="${data.reportTime}" pattern="yyyy-MM-dd"/>">
<select name="status"><option value="0">暂存</option><option value="1" ${data.status == 1 ? 'selected' : ''}>完成</option></select> 报告附件 id <c:forEach items="${data.reportIds}" var="i"><input name="reportFilesIds" value="${fn:escapeXml(i)}"> </c:forEach><input name="reportFilesIds"> <button>保存</button></form>
<p id="m"></p><p>待上报的体检：<span id="u"></span></p>
<script>
var f = document.getElementById('f'); Chk.form(f, '/work/check/diseaser/report/info');
f.checkId.onchange = function () { Chk.get('/work/check/diseaser/report/cout/' + f.checkId.value).then(function (g) { document.getElementById('c').textContent = '疑似 ' + g.suspectedCount + ' 确诊 ' + g.sureCount; }); };
Chk.get('/work/check/unreport/list').then(function (l) { document.getElementById('u').textContent = l.map(function (c) { return c.id + ' ' + c.workName; }).join('；'); });
</script>
</body>
</html>
