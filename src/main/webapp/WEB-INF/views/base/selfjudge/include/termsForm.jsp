<%@ page pageEncoding="UTF-8" %>
<form id="tf">
<input type="hidden" name="selfJudge.id" value="${rec.selfJudge.id}">
自查人 <input name="selfJudge.selfStaffName" value="${fn:escapeXml(rec.selfJudge.selfStaffName)}"> 电话 <input name="selfJudge.phoneNumber" value="${fn:escapeXml(rec.selfJudge.phoneNumber)}">
<table border="1"><tr><th>条目</th><th>结果</th><th>可选</th></tr>
<c:forEach items="${rec.terms}" var="t" varStatus="s"><tr><td>${t.termNo} <input type="hidden" name="terms[${s.index}].id" value="${t.id}"></td>
<td><select name="terms[${s.index}].checkResult"><option value=""></option><c:forEach begin="1" end="4" var="v"><option value="${v}" ${t.checkResult == v ? 'selected' : ''}>${v}</option></c:forEach></select></td>
<td>${t.checkResultChangeable}</td></tr></c:forEach></table>
<button type="button" onclick="return post('${saveUrl}', formData(this.form, {'selfJudge.status': 1}))">保存</button>
<button type="button" onclick="return post('${saveUrl}', formData(this.form, {'selfJudge.status': 2, submitTotal: '1'}))">提交</button>
</form>
