<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>新建企业引导（第 ${step} 步）</h2>
<p>引导信息：数据来源 ${info.newCompanyDatasource}，已完成 ${info.isFinish}
 <a href="${ctx}/newCompanyGuide/itempage/orgList">附近服务机构</a> <a href="${ctx}/newCompanyGuide/itempage/summary">引导汇总</a> <a href="${ctx}/newCompanyGuide/reportLackMaterialPage">缺失材料上报</a></p>
<p><button onclick="call('GET','/newCompanyGuide/getCompanyInfo')">企业信息</button> 名称 <input id="name"> <button onclick="call('POST','/newCompanyGuide/saveCompanyInfo',{name:document.getElementById('name').value})">保存企业信息</button></p>
<p><button onclick="call('GET','/newCompanyGuide/getThreeWhilstInfoByCid')">三同时信息</button> 项目 <input id="projectName"> 试运行开始 <input id="testRunBeginTime" type="date"> 实际开工 <input id="actualStartTime" type="date">
 <button onclick="call('POST','/newCompanyGuide/saveThreeWhilstInfo',tw())">保存三同时</button></p>
<p>评价类型（1 预评价 2 控制效果评价）<input id="evaluateType" value="1" size="2"> 机构 <input id="evaluateOrg"> 步骤 <input id="estep" value="${step}" size="2">
 <button onclick="call('POST','/newCompanyGuide/saveOccEvaluate',{list:[ev()]})">保存评价</button> <button onclick="call('POST','/newCompanyGuide/saveEvaluationInfo',{list:[ev()],threeWhilstInfo:tw()})">保存评价与三同时</button>
 <button onclick="call('GET','/newCompanyGuide/getEvaluateList?step='+v('estep'))">评价列表</button></p>
<p>步骤 <input id="pstep" value="${step}" size="2"> <button onclick="call('GET','/newCompanyGuide/getProgress?step='+v('pstep'))">进度</button>
 <button onclick="call('POST','/newCompanyGuide/confirmTips?step='+v('pstep'))">确认提示</button> <button onclick="call('GET','/newCompanyGuide/summaryData')">汇总</button>
 <button onclick="call('GET','/newCompanyGuide/matchingTsProjectList')">匹配项目</button> 项目 id <input id="tsProjectId" size="6">
 <button onclick="call('GET','/newCompanyGuide/finishGuide?tsProjectId='+v('tsProjectId'))">完成引导</button>
 <button onclick="call('GET','/newCompanyGuide/convert2normalCompany')">转为普通企业</button> 企业 id <input id="cids" size="8"> <button onclick="call('GET','/newCompanyGuide/testReGenRisk?cids='+v('cids'))">按企业重新生成风险</button></p>
<script>
function val(id) { return document.getElementById(id).value || null; }
function day(id) { var x = val(id); return x ? x + ' 00:00:00' : null; }
function tw() { return {projectName: val('projectName'), testRunBeginTime: day('testRunBeginTime'), actualStartTime: day('actualStartTime')}; }
function ev() { return {evaluateType: val('evaluateType'), evaluateOrg: val('evaluateOrg'), step: val('estep')}; }
</script>
<%@ include file="/WEB-INF/views/complianceCompany/call.jspf" %>
</body>
</html>
