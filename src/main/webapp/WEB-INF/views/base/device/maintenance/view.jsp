<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="../js.jspf" %>
<h2>${fn:escapeXml(maint.mainteReason)}</h2>
<p>维护时间 ${fn:escapeXml(maint.mainteTimeStr)}，负责人 ${fn:escapeXml(maint.acceptorName)}，${maint.saveState ? '已完成' : '进行中'}，备注 ${fn:escapeXml(maint.remark)}</p>
<p><a href="${ctx}/device/maint/${type == 'complete' ? 'complete' : 'proce'}/index">返回</a></p>
<c:set var="edit" value="${false}"/>
<%@ include file="fence.jspf" %>
</body>
</html>
