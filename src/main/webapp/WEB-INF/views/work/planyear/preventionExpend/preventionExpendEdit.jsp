<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>职业病防治经费登记</h2>
<form id="f"><input type="hidden" name="id" value="${data.id}">
<p>用途 <select name="expendType"><c:forEach items="${expendTypes}" var="e"><option value="${e.value}" ${data.expendType == e.value ? 'selected' : ''}>${e.name}</option></c:forEach></select>
金额（元） <input name="money" value="${data.money}"></p>
<p>内容 <textarea name="content">${fn:escapeXml(data.content)}</textarea></p>
<p>开始 <input type="date" name="workStartDate" value="<fmt:formatDate value="${data.workStartDate}" pattern="yyyy-MM-dd"/>"> 结束 <input type="date" name="workEndDate" value="<fmt:formatDate value="${data.workEndDate}" pattern="yyyy-MM-dd"/>">
<label><input type="checkbox" name="isFinish" value="true" ${data.isFinish ? 'checked' : ''}>已完成</label></p>
<p>附件 id（逗号分隔） <input name="fileIds" value="${fileIds}"> <c:forEach items="${fileList}" var="x">${fn:escapeXml(x.fileName)} </c:forEach></p>
<button>保存</button></form>
<script>var f = document.getElementById('f'); PY.form(f, '/preExpend/save', function (r) { f.id.value = r.result.id; });</script>
</body>
</html>
