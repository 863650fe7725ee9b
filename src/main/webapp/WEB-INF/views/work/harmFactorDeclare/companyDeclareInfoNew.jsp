<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>企业申报信息：${fn:escapeXml(company.name)}</h2><table border="1"><tr><th>粉尘种数</th><td>${fn:escapeXml(declareHarmWorkNewVo.dustNum)}</td></tr><tr><th>化学因素种数</th><td>${fn:escapeXml(declareHarmWorkNewVo.chemicalNum)}</td></tr><tr><th>物理因素种数</th><td>${fn:escapeXml(declareHarmWorkNewVo.physicalNum)}</td></tr><tr><th>接害人数</th><td>${fn:escapeXml(declareHarmWorkNewVo.staffNum)}</td></tr><tr><th>已完成申报次数</th><td>${fn:escapeXml(companyDecBaseInfo.declareNum)}</td></tr><tr><th>今年有检测</th><td>${fn:escapeXml(hasCheck)}</td></tr><tr><th>应检人数</th><td>${fn:escapeXml(checkHarmDeclareVO.shouldCheckNum)}</td></tr><tr><th>体检人次</th><td>${fn:escapeXml(checkHarmDeclareVO.checkedNum)}</td></tr></table><ul><c:forEach items="${factorTypeCheckPointVos}" var="f"><li>${fn:escapeXml(f.factorType)}：${f.checkPoint} 点</li></c:forEach></ul><h3>岗位危害因素</h3><table id="t" border="1"><thead><tr><th data-field="workName">岗位</th><th data-field="harmNames">危害因素</th></tr></thead></table><script>App.fillTable('t', '/work/harmFactorDeclare/lishHarmFactor');</script>
<p id="m"></p>
<script>
function say(r) { document.getElementById('m').textContent = typeof r === 'string' ? r : App.isOk(r) ? '操作成功' + (r.result != null && typeof r.result !== 'object' ? '：' + r.result : '') : App.msg(r); }
function post(u, d) { App.postForm(u, d).then(function (r) { say(r); if (window.load) load(); }); return false; }
function sub(f, u) { post(u, new FormData(f)); return false; }
function a(t, u) { return '<a href="#" onclick="return post(\'' + u + '\')">' + t + '</a>'; }
function l(t, u) { return '<a href="${ctx}' + u + '">' + t + '</a>'; }
</script>
</body>
</html>
