<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="b" value="${empty base ? '/complianceCompany' : base}"/><c:set var="r" value="${empty recBase ? '/complianceRecord' : recBase}"/><c:set var="i" value="${empty infoBase ? '/complianceinfo' : infoBase}"/>
<h2>扣分与变更记录</h2>
<p>合规 id <input id="complianceId" value="${fn:escapeXml(param.complianceId)}" size="8"> 记录类型 <input id="recordType" size="3">
 <button onclick="load()">查询</button> <button onclick="call('GET','${r}/recordTypeList')">记录类型</button>
 <button onclick="call('GET','${r}/objectionProcess?complianceId='+v('complianceId'))">异议进度</button>
 <button onclick="call('GET','${r}/applyProcess?complianceId='+v('complianceId'))">申诉进度</button>
 <c:if test="${r == '/newcomplianceRecord'}"><button onclick="call('GET','${r}/scoreChangeRecordv2?complianceId='+v('complianceId'))">按日分数变更</button></c:if></p>
<h3>变更记录</h3><table id="t1" border="1"><thead><tr><th data-field="createDate">时间</th><th data-field="recordTypeName">类型</th><th data-field="content">内容</th></tr></thead></table>
<h3>分数变更</h3><table id="t2" border="1"><thead><tr><th data-field="createDate">时间</th><th data-field="beforeScore">变更前</th><th data-field="afterScore">变更后</th><th data-field="changeScore">变化</th><th data-field="reason">原因</th></tr></thead></table>
<script>
function load() { tbl('t1', '${r}/recordPage?rows=50&complianceId=' + v('complianceId') + '&recordType=' + v('recordType'))
  .then(function () { tbl('t2', '${r}/scoreChangeRecord?rows=50&complianceId=' + v('complianceId')); }); }
window.onload = load;
</script>
<%@ include file="/WEB-INF/views/complianceCompany/call.jspf" %>
</body>
</html>
