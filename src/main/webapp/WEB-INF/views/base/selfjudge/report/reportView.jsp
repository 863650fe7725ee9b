<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>自查风险评估报告 #${vo.reportInfo.id}</h2>
<p>${vo.reportInfo.reportYear}年 状态 ${vo.reportInfo.status} 联系人 ${fn:escapeXml(vo.reportInfo.selfStaffName)} 所在地 ${sysAreaLocationVo.fullname}</p>
<p>暴露风险 ${vo.harmJudgeInfo.riskLevelName}，自查等级 ${vo.harmJudgeInfo.judgeResultLevelName}，风险分类 ${vo.harmJudgeInfo.riskClassifyName}</p>
</body>
</html>
