<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>预智单（企业 ${cid}）</h2>
<p><button onclick="call('GET','/microCompany/preTip')">本期提示</button> <button onclick="call('GET','/microCompany/processGuideData')">流程指引</button>
 <button onclick="call('GET','/microCompany/orgInfoPage?rows=50')">服务机构</button> <button onclick="call('GET','/microCompany/declareList')">申报</button>
 <button onclick="call('GET','/microCompany/certStaffDetailList')">持证人员</button> <button onclick="call('GET','/microCompany/tsProjectSimpleList')">三同时项目</button></p>
<p><button onclick="call('GET','/microCompany/generateCert').then(load)">按持证人员生成</button> <button onclick="call('GET','/microCompany/generateTs').then(load)">按三同时项目生成</button>
 <button onclick="call('GET','/microCompany/generate?cid=${cid}').then(load)">生成文书</button>
 月份 <input id="month" size="2"> <button onclick="call('GET','/microCompany/generateCheck?month='+v('month'))">检测安排</button>
 <button onclick="call('GET','/microCompany/generateCheckOver?month='+v('month'))">超标安排</button> <button onclick="call('GET','/microCompany/generatePhy?month='+v('month'))">体检异常安排</button></p>
<table id="t" border="1"><thead><tr><th data-field="id">预智单</th><th data-field="planMonth">月份</th><th data-field="contentNum">内容数</th><th data-field="finishNum">已完成</th></tr></thead></table>
<p>预智单 id <input id="planId" size="6"> <button onclick="call('GET','/microCompany/preSmartContent?planId='+v('planId'))">内容</button>
 <button onclick="call('GET','/microCompany/preSmartDocList?planId='+v('planId'))">文书</button></p>
<script>function load() { tbl('t', '/microCompany/preSmartPlan?rows=50'); } window.onload = load;</script>
<%@ include file="/WEB-INF/views/complianceCompany/call.jspf" %>
</body>
</html>
