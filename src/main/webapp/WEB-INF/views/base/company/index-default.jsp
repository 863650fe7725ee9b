<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/base/company/grid.jspf" %>
<h2>企业基本信息</h2>
<p>名称：${fn:escapeXml(company.name)}　信用代码：${company.unifiedSocialCc}　规模：${scaleName}　注册类型：${registerTypeName}　行业：${industryCategoryName}</p>
<p>区划：${areaName}　接害人数：${company.pickupCount}（岗位算得 ${occupationalStaffNum}）　从业人数：${company.staffCount}　分级：${companyGradeInfo}　危害因素：${harmNames}　营业执照：${certifiCompany.certNo}</p>
<p><a href="${ctx}/company/index?lookup=false">编辑</a> <a href="${ctx}/company/calcCompanyScalePage">计算规模</a> <a href="${ctx}/company/gradeHis">分级历史</a>
<a href="${ctx}/company/classifySelfExaminationRecord?changeType=1">分类自查记录</a> <a href="${ctx}/company/compliantCard?complianceId=">合规证书</a>
<img src="${ctx}/company/compliantVisualQrCode" width="80"> <img src="${ctx}/company/newcompliantVisualQrCode" width="80">
<a href="${ctx}/company/data2db">导入申报数据</a> <a href="${ctx}/company/resetHarmCount">重置接害人数</a> <a href="${ctx}/company/microYcqSync">同步小微规模</a></p>
<c:if test="${not lookup}"><%@ include file="/WEB-INF/views/base/company/companyForm.jspf" %></c:if>
<h3>变更记录</h3><select id="ct" onchange="gridGet('c', '/company/changeInfoList', {changeType: this.value})"><option value="1">名称</option><option value="2">街道</option><option value="3">接害人数</option></select>
<table id="c" border="1"><thead><tr><th data-field="beforeValue">变更前</th><th data-field="afterValue">变更后</th><th data-field="operator">操作人</th><th data-field="createDate">时间</th></tr></thead></table>
<h3>行业变更 / 操作日志</h3>
<table id="i" border="1"><thead><tr><th data-field="title">事项</th><th data-field="beforeValue">变更前</th><th data-field="afterValue">变更后</th><th data-field="operator">操作人</th></tr></thead></table>
<table id="l" border="1"><thead><tr><th data-field="title">事项</th><th data-field="operator">操作人</th><th data-field="createDate">时间</th></tr></thead></table>
<script>gridGet('c', '/company/changeInfoList', {changeType: 1}); gridGet('i', '/company/industryHisList'); gridGet('l', '/company/logPageData');</script>
</body>
</html>
