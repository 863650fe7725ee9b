<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>职业病诊断结果告知已完成 ${informYear}</h2>
<form id="q" onsubmit="load();return false">年份 <input name="year" value="${informYear}"> 部门 <select name="orgId"><option value="">全部</option><c:forEach items="${orgs}" var="o"><option value="${o.id}">${fn:escapeXml(o.organizationName)}</option></c:forEach></select><button>查询</button> <a href="${ctx}/work/informmanager/InformManager/exportPhysicalExaminationDiagnosisResultInform">导出</a></form>
<table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="staffDeptName">部门</th><th data-field="staffWorkName">岗位</th><th data-field="diseaseName">疑似职业病</th><th data-field="diagnosedTime">诊断时间</th></tr></thead></table>
<script>
function load() { App.fillTable('t', '/work/informmanager/InformManager/phcDiseaserConfirmedStaffData', Object.assign(Object.fromEntries(new FormData(document.getElementById('q'))), {page: 1, rows: 50})); }
window.addEventListener('load', load);
</script>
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
