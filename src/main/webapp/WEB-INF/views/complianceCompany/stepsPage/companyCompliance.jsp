<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="b" value="${empty base ? '/complianceCompany' : base}"/><c:set var="r" value="${empty recBase ? '/complianceRecord' : recBase}"/><c:set var="i" value="${empty infoBase ? '/complianceinfo' : infoBase}"/>
<h2>承诺填报 <c:if test="${not empty complianceCompanyInfo}">（合规 ${complianceCompanyInfo.id}，步骤 ${complianceCompanyInfo.step}，分数 ${complianceCompanyInfo.complianceScore}）</c:if></h2>
<p>合规 id <input id="complianceId" value="${complianceCompanyInfo.id}" size="8"> 合规项 <input id="code" value="06" size="3"> 分组 <input id="type" value="staffBasicInfo">
 <button onclick="call('GET','${i}/initcompliance')">开始合规</button> <button onclick="call('GET','${i}/getItemInfo?complianceId='+v('complianceId')+'&code='+v('code'))">合规项数据</button>
 <button onclick="call('GET','${i}/getItemCollectInfo?complianceId='+v('complianceId'))">填报汇总</button>
 <button onclick="call('GET','${i}/loadItemData?complianceId='+v('complianceId')+'&itemCode='+v('code')+'&loadRefFlag=1')">载入数据</button>
 <button onclick="call('GET','${i}/loadRefData?complianceId='+v('complianceId')+'&itemCode='+v('code'))">参考数据</button>
 <button onclick="call('GET','${i}/updatepagestate?complianceId='+v('complianceId'))">已读承诺页</button>
 <button onclick="call('GET','${i}/addDefaultValue?complianceId='+v('complianceId')+'&type='+v('type'))">填默认值</button>
 <button onclick="call('GET','${i}/getStaffBasicInfo?complianceId='+v('complianceId'))">人员信息</button> <button onclick="call('GET','${i}/getHealthManagementInfo?complianceId='+v('complianceId'))">健康管理</button>
 <button onclick="call('GET','${i}/getInstitutionInfo?complianceId='+v('complianceId'))">制度</button></p>
<p>承诺数据（itemdata 的 JSON 数组：complianceId、itemCode、itemcodeId、fieldName、resultData、contentType）<br>
<textarea id="itemdata" rows="4" cols="100">[{"complianceId":${empty complianceCompanyInfo.id ? 0 : complianceCompanyInfo.id},"itemCode":"06","itemcodeId":10601,"fieldName":"fcTotalNum","resultData":"2","contentType":"staffBasicInfo"}]</textarea><br>
<button onclick="call('POST','${i}/savepromisedata',{itemdata:JSON.parse(document.getElementById('itemdata').value)})">保存</button>
<button onclick="call('POST','${i}/validaFristStepData',{itemdata:JSON.parse(document.getElementById('itemdata').value)})">校验并进入下一步</button>
<button onclick="call('POST','${i}/submitcompliance?complianceId='+v('complianceId'))">提交合规</button></p>
<h3>负责人证书</h3>
<p>证书 id <input id="certificateId" size="6"> <button onclick="call('GET','${i}/selectOrDeselect?certificateId='+v('certificateId')).then(certs)">选中/取消</button></p>
<table id="c1" border="1"><thead><tr><th data-field="id">未选证书</th><th data-field="staffName">姓名</th><th data-field="certId">类型</th></tr></thead></table>
<table id="c2" border="1"><thead><tr><th data-field="certificateId">已选证书</th><th data-field="staffName">姓名</th><th data-field="certId">类型</th></tr></thead></table>
<h3>退出项与申诉</h3>
<p><button onclick="call('GET','${i}/getExitItemInfo?complianceId='+v('complianceId'))">退出项</button> 小项 <input id="itemcodeId" value="10001" size="6"> 理由 <input id="reason">
 竣工/投产时间 <input id="productionTime" type="date"> <button onclick="appeal()">申诉</button> 申诉 id <input id="appealId" size="6">
 <button onclick="call('GET','${i}/withdrawAppeal?appealId='+v('appealId'))">撤销申诉</button> <button onclick="call('GET','${i}/getComplianceIndustryList?keyWord=8')">合规行业</button></p>
<p><button onclick="call('GET','${i}/recalculateScore')">记录分数变更</button> <button onclick="call('GET','${i}/syncExitItem')">同步退出项</button>
 <button onclick="call('GET','${i}/syncRefresh?itemCode='+v('code'))">刷新合规数据</button></p>
<script>
function certs() { tbl('c1', '${i}/unselectedCertData?rows=50').then(function () { tbl('c2', '${i}/selectedCertData?rows=50'); }); }
function appeal() { var t = document.getElementById('productionTime').value;
  call('POST', '${i}/sendAppeal', {complianceId: document.getElementById('complianceId').value || null, itemcodeId: document.getElementById('itemcodeId').value,
    reason: document.getElementById('reason').value, productionTime: t ? t + ' 00:00:00' : null}); }
window.onload = certs;
</script>
<%@ include file="/WEB-INF/views/complianceCompany/call.jspf" %>
</body>
</html>
