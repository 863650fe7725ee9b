<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>情况说明（${type == 1 ? '合理缺项' : '需整改'}，来自 ${fromPage}）</h2><%@ include file="/WEB-INF/views/base/selfjudge/include/js.jsp" %>

<form onsubmit="return post('/base/companyHsePreventionControlSelfJudge/saveTermSituationsSubmit', formData(this))">
<input type="hidden" name="selfJudge.id" value="${vo.selfJudge.id}">
<table border="1"><c:forEach items="${vo.terms}" var="t" varStatus="s"><tr><td>${t.termNo} ${fn:escapeXml(t.termName)}（结果 ${t.checkResult}）<input type="hidden" name="terms[${s.index}].id" value="${t.id}"></td>
<td><textarea name="terms[${s.index}].situation">${fn:escapeXml(t.situation)}</textarea></td></tr></c:forEach></table><button>保存</button></form>
</body>
</html>
