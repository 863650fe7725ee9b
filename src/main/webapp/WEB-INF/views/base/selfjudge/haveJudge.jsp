<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>评定结果 #${record.id}</h2><p>等级 ${resultLevel}，评定时间 ${judgeTime}，机构 ${fn:escapeXml(orgName)}
<a href="${ctx}/base/selfJudge/startJudge">再次评定</a> <a href="${ctx}/base/selfJudge/history">历史</a></p>
</body>
</html>
