<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="b" value="${empty base ? '/complianceCompany' : base}"/><c:set var="r" value="${empty recBase ? '/complianceRecord' : recBase}"/>
<h2>合规企业 ${fn:escapeXml(companyName)}</h2>
<p>自查完成：${finishSelfJudge}；可报合规：${canCompliance}；重点行业：${importantIndustryType}；合规 id：<span id="cidv">${complianceId}</span>；
状态：${complianceStatus}；步骤：${complianceStep}；分数：${complianceScore}；展示受害人：${isShowVictims}
<c:if test="${not empty complianceAccordingType}">；合规依据：${complianceAccordingType}；整改逾期日：${reformOutDowndate}（${reformOutDowndateDayNum} 天）</c:if></p>
<p><a href="${ctx}${b}/stepsPage/complianceCompany">承诺填报</a> <a href="${ctx}${b}/stepsPage/checkSystem">考核制度</a> <a href="${ctx}${b}/stepsPage/settlement">政策声明</a>
 <a href="${ctx}${b}/scoreLoss?complianceId=${complianceId}">扣分与记录</a> <a href="${ctx}${b}/healthClass">健康课堂</a> <a href="${ctx}${b}/riskResolution">风险化解</a>
 <a href="${ctx}${b}/healthTrain">培训</a> <a href="${ctx}${b}/healthArchives">健康档案</a> <a href="${ctx}${b}/newCompanyGuide/orgList">服务机构</a> <a href="${ctx}${b}/workerTrain/index">劳动者培训</a></p>
<form id="p" onsubmit="return false">评估人 <input id="evaluaterName"> 电话 <input id="evaluaterTel"> 负责人 <input id="companyManager"> 职务 <input id="companyManagerDuty">
 职业卫生管理人 <input id="occManagerName"> 职务 <input id="occManagerDuty">
 <button onclick="call('POST','${b}/doPromise',promise())">承诺</button> <button onclick="call('POST','${b}/saveEvaluaterInfo',promise())">保存评估人</button></form>
<p>合规 id <input id="complianceId" value="${complianceId}" size="8"> 步骤 <input id="step" size="2">
 <button onclick="call('GET','${b}/commitStep?complianceId='+v('complianceId')+'&step='+v('step'))">提交步骤</button>
 <button onclick="call('GET','${b}/headData?complianceId='+v('complianceId'))">头部数据</button> <button onclick="call('GET','${b}/promiseData?complianceId='+v('complianceId'))">承诺数据</button>
 <button onclick="call('GET','${b}/determineIndustryComplianc')">行业判断</button></p>
<p>异议内容 <input id="content"> <button onclick="call('POST','${b}/submitObjection',{complianceId:document.getElementById('complianceId').value||null,content:document.getElementById('content').value})">提交异议</button>
 <button onclick="call('GET','${b}/certStaffList?isComplianceManager=true')">持证人员</button>
 类型 <input id="itemType" value="1" size="2"> <button onclick="call('GET','${b}/getRecordDataPage?cid=${cid}&itemType='+v('itemType'))">退出项变更记录</button>
 <button onclick="call('GET','${b}/refreshNotComplianceCompanyStaffCheckInfo')">刷新人员检查信息</button></p>
<%@ include file="/WEB-INF/views/complianceCompany/call.jspf" %>
<script>
function promise() { var o = {complianceId: document.getElementById('complianceId').value || null};
  ['evaluaterName','evaluaterTel','companyManager','companyManagerDuty','occManagerName','occManagerDuty'].forEach(function (k) { o[k] = document.getElementById(k).value; }); return o; }
</script>
</body>
</html>
