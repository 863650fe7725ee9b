<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="base" value="${ctx}${empty rmap ? '/supervisehome' : '/indexhomev2'}"/>
<h2>${fn:escapeXml(company.name)} 首页</h2>
<table>
<tr><th align="left">所在省份</th><td>${fn:escapeXml(company.provinceName)}<c:if test="${not empty isZj}">（浙江）</c:if></td></tr>
<tr><th align="left">主要负责人电话</th><td>${fn:escapeXml(company.mainLeaderTel)}</td></tr>
<tr><th align="left">重点行业类别</th><td>${fn:escapeXml(importantIndustryType)}</td></tr>
<tr><th align="left">风险等级 / 分级 / 自评</th><td><span class="${Riskclass}">${info.riskLevel}</span> / <span class="${RiskClassifyclass}">${info.grade}</span> / <span class="${JudgeResultClass}">${info.judgeLevel}</span></td></tr>
<tr><th align="left">职业病危害类别</th><td class="${occTypeClass}">${info.occType}</td></tr>
<tr><th align="left">合规状态 / 得分</th><td>${complianceStatus} / ${complianceScore}</td></tr>
<tr><th align="left">信用监管</th><td>${creditSupervise}</td></tr>
<tr><th align="left">${thisYear} 年监督 / 处罚</th><td>${jdnum} / ${cfnum}</td></tr>
<tr><th align="left">当前风险数</th><td>${nowRiskNum}</td></tr>
<tr><th align="left">职业病患者（全部 / 本年）</th><td>${allZybNumber} / ${thisYearZybNumber}</td></tr>
<tr><th align="left">在线监测 / 摄像头</th><td>${isHaveOnlineMonitoring ? '有' : '无'} / ${isHaveOnlineCamera ? '有' : '无'}</td></tr>
</table>
<c:if test="${not empty deviceList}"><h3>在线设备</h3><ul><c:forEach items="${deviceList}" var="d"><li>${fn:escapeXml(d.deviceName)}（类型 ${d.type}）</li></c:forEach></ul></c:if>
<c:if test="${not empty rmap}">
<h3>整改（已完成/未完成）</h3>
<p>重点作业 ${rmap.finishedNum}/${rmap.unFinishedNum}，自主排查 ${rmap.selfNum}/${rmap.UnselfNum}，在线监测 ${rmap.monitorNum}/${rmap.UnmonitorNum}，摄像头 ${rmap.cameraNum}/${rmap.UncameraNum}</p>
<h3>工作提醒</h3>
<ul><c:forEach items="${remind}" var="r"><li>${fn:escapeXml(r.key)}：${r.value} <button onclick="clearRemind('${fn:escapeXml(r.key)}')">清除</button></li></c:forEach></ul>
<form id="occ">行业分类 ID <input name="induId"> <button>修改行业分类</button></form>
<p id="msg"></p>
<script>
function show(r) { document.getElementById('msg').textContent = App.msg(r); }
function clearRemind(t) { App.postForm('/indexhomev2/clearWorkRemind', {remindType: t}).then(function (r) { show(r); if (App.isOk(r)) location.reload(); }); }
document.getElementById('occ').onsubmit = function (e) { e.preventDefault(); App.postForm('/indexhomev2/updateOccType', {induId: this.induId.value}).then(show); };
</script>
</c:if>
<h3>分项</h3>
<p><c:forEach items="${empty rmap ? 'occStaffPage,physicacheckPage,monitorPage,standardPointPage,tranPage,archivePage,RectificationPage,workNotice' : 'baseInfo,occStaffPage,physicacheckPage,thirdtimePage,tranPage,archivePage,RectificationPage,keyworkPage,selfPage'}" var="p"><a href="${base}/${p}">${p}</a> </c:forEach></p>
</body>
</html>
