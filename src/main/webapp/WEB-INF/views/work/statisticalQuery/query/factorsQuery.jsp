<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>职业病危害因素检测查询</h2>
<form id="q">检测编号 <input name="searchKey"> 检测机构 id <input name="serviceOrgId" size="5">
检测类型 <c:forEach begin="1" end="5" var="i"><label><input type="checkbox" name="checkTypes" value="${i}">${i}</label> </c:forEach>
<select name="checkResultType"><option value="">全部结果</option><option value="1">符合</option><option value="2">超标</option></select>
检测日期 <input name="startTime" type="date"> 至 <input name="endTime" type="date"> <button>查询</button></form>
<table id="t" border="1"><thead><tr><th data-field="workNo">检测编号</th><th data-field="checkType">检测类型</th><th data-field="checkDateBegin" data-render="dt">检测日期</th>
<th data-field="thirdOrgName">部门/机构</th><th data-field="overStandard" data-render="res">结果</th><th data-field="id" data-render="ops">操作</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function dt(v) { return v == null ? '' : String(v).slice(0, 10); }
function res(v) { return v ? '超标' : '符合'; }
function ops(v) { return '<a href="${ctx}/statistical/viewHcCHeckPlan?checkPlanId=' + v + '">查看</a>'; }
function load() {
  var p = new URLSearchParams(); new FormData(q).forEach(function (v, k) { if (v) p.append(k, v); });
  App.fillTable('t', '/statistical/listFactorData?' + p, {page: 1, rows: 100});
}
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
