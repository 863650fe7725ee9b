<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>合同告知模板 ${template.id}</h2><table border="1"><tr><th>岗位</th><td>${fn:escapeXml(template.workName)}</td></tr><tr><th>内容</th><td>${fn:escapeXml(template.content)}</td></tr></table><table border="1"><tr><th>危害因素</th><th>职业病</th><th>职业禁忌证</th><th></th></tr><c:forEach items="${list}" var="o"><tr><td>${fn:escapeXml(o.harmName)}</td><td>${fn:escapeXml(o.occupationalDisease)}</td><td>${fn:escapeXml(o.contraindication)}</td><td><a href="${ctx}/work/informmanager/InformManager/editOccupationalDiseaseContraindicationPage?id=${o.id}">编辑</a></td></tr></c:forEach></table>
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
