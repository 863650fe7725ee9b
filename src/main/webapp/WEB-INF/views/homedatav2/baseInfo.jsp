<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>${fn:escapeXml(company.name)} 基本信息</h3>
<table>
<tr><th align="left">风险等级 / 分级 / 自评</th><td><span class="${Riskclass}">${info.riskLevel}</span> / <span class="${RiskClassifyclass}">${info.grade}</span> / <span class="${JudgeResultClass}">${info.judgeLevel}</span></td></tr>
<tr><th align="left">职业病危害类别</th><td class="${occTypeClass}">${info.occType}</td></tr>
<tr><th align="left">${thisYear} 年监督 / 处罚</th><td>${jdnum} / ${cfnum}</td></tr>
</table>
</body>
</html>
