<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>尘肺病患者档案</h2>
<p id="c"></p>
<p><a href="${ctx}/fcyth/patient/convertData">转换体检数据</a> <a href="${ctx}/fcyth/patient/statisticPatientLatelyCheckInfo">统计最近体检</a></p>
<form id="q">姓名 <input name="name"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="name">姓名</th><th data-field="workName">岗位</th><th data-field="dustName">粉尘</th><th data-field="suspected">疑似</th><th data-field="diagnosed">确诊</th><th data-field="latelyCheckDate" data-render="d">最近体检</th><th data-field="latelyCheckResult">结论</th><th data-render="ops">操作</th></tr></thead></table>
<h3>职业病患者</h3>
<table id="p" border="1"><thead><tr><th data-field="name">姓名</th><th data-field="diseaseName">职业病</th><th data-field="diagnoseDate" data-render="d">诊断日期</th><th data-field="diagnoseOrg">诊断机构</th></tr></thead></table>
<h3>职业病分类</h3>
<table id="k" border="1"><thead><tr><th data-field="name">分类</th><th data-field="num">人数</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function ops(v, r) { return '<a href="${ctx}/fcyth/patient/detail?patientId=' + r.id + '">档案</a>'; }
function load() {
  getJson('/fcyth/patient/countPneumoconiosisPatientNum', {name: q.name.value}).then(function (r) {
    var c = r.data || {};
    document.getElementById('c').textContent = (c.companyName || '') + ' 患者 ' + c.totalNum + ' 人，疑似 ' + c.suspectedNum + ' 人，确诊 ' + c.diagnosedNum + ' 人';
  });
  getTable('t', '/fcyth/patient/pneumoconiosisPatientList', {page: 1, limit: 50, name: q.name.value});
  getTable('p', '/fcyth/patient/patientList', {page: 1, limit: 50, name: q.name.value});
}
q.onsubmit = function (e) { e.preventDefault(); load(); };
getTable('k', '/fcyth/patient/patientCategoryList');
load();
</script>
</body>
</html>
