<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>体检数据</h2><p style="color:#bbb">水印：${fn:escapeXml(watermarkedTextInformation)} ${fn:escapeXml(watermarkedTextInformationPhone)}</p>
<form id="q">年份 <select name="year"><c:forEach items="${yearList}" var="y"><option>${y}</option></c:forEach></select>
<label><input type="checkbox" name="isSearchThirdMatch" value="1">仅第三方匹配</label> <button>查询</button>
<a href="${ctx}/work/newCheck/toYszybList">疑似职业病</a> <a href="${ctx}/work/newCheck/toYsjjzList">疑似禁忌证</a> <a href="${ctx}/work/newCheck/zybList">职业病</a> <a href="${ctx}/work/newCheck/laborDispatch">劳务派遣</a></form>
<p id="s"></p><table id="t" border="1"><thead><tr><th data-field="reportNo">报告编号</th><th data-field="orgName">机构</th><th data-field="checkDate" data-render="Chk.d">体检日期</th><th data-field="checkNum">人数</th><th data-render="lk"></th></tr></thead></table>
<h3>已删除人员</h3><table id="d" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="idCardMix">身份证号</th><th data-field="conclusion" data-render="Chk.exam">结论</th></tr></thead></table>
<script>
var q = document.getElementById('q');
function lk(v, r) { var m = q.isSearchThirdMatch.checked ? '&isSearchThirdMatch=1' : ''; return '<a href="${ctx}/work/newCheck/toView?id=' + r.id + m + '">查看</a> <a href="${ctx}/work/newCheck/toTypeData?id=' + r.id + '">人员</a>'; }
function load() {
  var p = Chk.data(q); p.append('rows', 100);
  App.fillTable('t', '/work/newCheck/listData', p);
  App.postForm('/work/newCheck/statisticsByYear', {year: q.year.value}).then(function (r) { var s = r.result; document.getElementById('s').textContent = '报告 ' + s.reportNum + '，人数 ' + s.personNum + '，疑似职业病 ' + s.suspectedNum + '，禁忌证 ' + s.contraindicationNum + '，复查 ' + s.recheckNum; });
  App.postForm('/work/newCheck/getDelStaffListPage', {rows: 100}).then(function (r) { Chk.fill('d', r.data); });
}
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
