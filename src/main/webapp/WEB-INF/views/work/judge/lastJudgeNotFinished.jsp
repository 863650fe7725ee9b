<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>上次评定（未完成）</h2>
<p>评定 ${entity.id} 等级 ${fn:escapeXml(entity.judgeLevel)} 状态 ${entity.status}</p>
<a href="${ctx}/work/judge/create?id=${entity.id}">继续/修改</a> <a href="${ctx}/work/judge/create">新建</a> <a href="${ctx}/work/judge/historyJudge">历史评定</a>
</body>
</html>
