<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>上报</h2><table border="1"><tr><th>体检</th><td><c:out value="${data.checkName}"/></td></tr><tr><th>体检时间</th><td><fmt:formatDate value="${data.checkDate}" pattern="yyyy-MM-dd"/></td></tr><tr><th>上报时间</th><td><fmt:formatDate value="${data.reportTime}" pattern="yyyy-MM-dd"/></td></tr><tr><th>疑似</th><td><c:out value="${data.suspectedCount}"/></td></tr><tr><th>确诊</th><td><c:out value="${data.sureCount}"/></td></tr><tr><th>编制人</th><td><c:out value="${data.createByName}"/></td></tr><tr><th>状态</th><td><c:out value="${data.status}"/></td></tr></table><h3>体检中的（疑似）职业病人</h3><pre id="p"></pre>
<script>Chk.get('/work/check/diseaser/report/check/diseaser', {checkId: '${data.checkId}', isDiseaser: false}).then(function (l) { document.getElementById('p').textContent = l.map(function (x) { return x.staffName + ' ' + (x.diseaseName || ''); }).join('\n'); });</script>
</body>
</html>
