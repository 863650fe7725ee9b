<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>暴露风险评估 #${ev.id}</h2>
<p>项目 ${fn:escapeXml(ev.projectName)} 机构 ${fn:escapeXml(org.name)} 地区 ${fn:escapeXml(area)} 状态 ${ev.reportStatus} 标准 ${ev.targetStandardId} 表数 ${tableType}
<c:if test="${tableType == 2}">（表1 ${fn:escapeXml(ev1.orgName)}，表2 ${fn:escapeXml(ev2.orgName)}）</c:if></p>
<c:if test="${not empty decisionVo}"><p>接触 ${decisionVo.touchNum} 人，超标 ${decisionVo.overTouchNum} 人、${decisionVo.overFactorNum} 个因素，风险等级 ${decisionVo.riskLevel}</p></c:if>
<p><a href="${ctx}/riskev/exportProject?evId=${ev.id}">导出PDF</a></p>
<table id="t" border="1"><thead><tr><th data-field="factorType">类别</th><th data-field="factorName">因素</th><th data-field="post">岗位</th><th data-field="touchNum">接触人数</th>
<th data-field="ctwa">CTWA</th><th data-field="cste">CSTE</th><th data-field="cme">CME</th><th data-field="noiseLevel">噪声</th><th data-field="overQuota">超标</th></tr></thead></table>
<script>App.fillTable('t', '/riskev/queryDataList.json', {evId: ${ev.id}, page: 1, rows: 100});</script>
</body>
</html>
