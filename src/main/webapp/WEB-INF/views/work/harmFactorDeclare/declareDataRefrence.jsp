<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>申报数据参考（${way}）</h2><table border="1"><tr><th>企业</th><td>${fn:escapeXml(company.name)}</td></tr><tr><th>登记注册类型</th><td>${fn:escapeXml(registerTypeName)}</td></tr><tr><th>行业</th><td>${fn:escapeXml(industryCategoryName)}</td></tr><tr><th>在岗人数</th><td>${fn:escapeXml(company.staffCount)}</td></tr><tr><th>企业规模</th><td>${fn:escapeXml(scaleName)}</td></tr><tr><th>职业病人数</th><td>${fn:escapeXml(diseasesNum)}</td></tr><tr><th>危害因素种数</th><td>${fn:escapeXml(occupationalNum)}</td></tr><tr><th>接害人数</th><td>${fn:escapeXml(company.pickupCount)}</td></tr></table>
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
