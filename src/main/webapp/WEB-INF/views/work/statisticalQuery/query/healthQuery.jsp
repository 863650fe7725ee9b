<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>体检查询</h2>
<form id="q">姓名 <input name="staffName">
<select name="checkType"><option value="">全部类型</option><option value="1">上岗前</option><option value="2">在岗期间</option><option value="3">离岗时</option><option value="4">复查</option><option value="5">应急</option><option value="6">离岗后</option></select>
<select name="resultType"><option value="">全部结论</option><option value="1">目前未见异常</option><option value="2">复查</option><option value="3">疑似职业病</option><option value="4">职业禁忌证</option><option value="5">其他疾病或异常</option><option value="6">职业病</option></select>
体检日期 <input name="beginTime" type="date"> 至 <input name="endTime" type="date"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="deptName">部门</th><th data-field="workName">岗位</th><th data-field="checkType">体检类型</th>
<th data-field="checkDate" data-render="dt">体检日期</th><th data-field="resultType">结论</th><th data-field="id" data-render="ops">操作</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function dt(v) { return v == null ? '' : String(v).slice(0, 10); }
function ops(v) { return '<a href="${ctx}/statistical/viewHealthCheck?checkId=' + v + '">查看</a>'; }
function load() { var p = {page: 1, rows: 100}; new FormData(q).forEach(function (v, k) { if (v) p[k] = v; }); App.fillTable('t', '/statistical/listPhcCheckData', p); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
