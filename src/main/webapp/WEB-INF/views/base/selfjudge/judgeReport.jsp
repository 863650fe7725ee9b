<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>自查 #${record.id}<c:if test="${not empty reportInfo}">（报告 #${reportInfo.id}）</c:if></h2><%@ include file="/WEB-INF/views/base/selfjudge/include/js.jsp" %>

<form onsubmit="return post('/base/selfJudgeV308/save.action', formData(this))"><input type="hidden" name="id" value="${record.id}">
<table border="1"><c:forEach items="${record.terms}" var="t" varStatus="s"><tr><td>${t.termNo} <a href="${ctx}/base/selfJudgeV308/sysReferenceData?termNo=${t.termNo}">系统数据</a>
<input type="hidden" name="terms[${s.index}].id" value="${t.id}"></td><td><select name="terms[${s.index}].checkResult"><option value=""></option>
<c:forEach begin="1" end="4" var="v"><option value="${v}" ${t.checkResult == v ? 'selected' : ''}>${v}</option></c:forEach></select></td></tr></c:forEach></table><button>保存</button></form>
<p><a href="${ctx}/base/selfJudgeV308/summary?recordId=${record.id}">汇总</a> <a href="${ctx}/base/selfJudgeV308/noComplete?recordId=${record.id}">未完成项</a>
<a href="${ctx}/base/selfJudgeV308/judgeComplete?recordId=${record.id}">完成</a> <a href="${ctx}/base/selfJudgeV308/giveUp">放弃</a></p>
</body>
</html>
