<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/base/company/grid.jspf" %>
<h2>调整部门顺序</h2>
<ol><c:forEach items="${list}" var="o"><li>${o.id} ${fn:escapeXml(o.organizationName)}</li></c:forEach></ol>
<form onsubmit="App.postForm('/base/company/organization/editChildenOrderSubmit', formData(this)).then(show); return false">新顺序（id 逗号分隔）<input name="ids" value="<c:forEach items="${list}" var="o" varStatus="s">${o.id}${s.last ? '' : ','}</c:forEach>"> <button>保存</button></form>
</body>
</html>
