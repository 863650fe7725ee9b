<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>选择防护用品</h2>
<form id="f">规则 id <input name="ruleId" value="${fn:escapeXml(param.ruleId)}">
<table border="1"><tr><th></th><th>类别</th><th>名称</th><th>保护等级</th><th>功能</th><th>说明</th><th>单位</th></tr>
<c:forEach items="${list}" var="x"><tr><td><input type="checkbox" name="removeProtectId" value="${x.protectId}" title="移出"></td><td>${fn:escapeXml(x.shieldType)}</td><td>${fn:escapeXml(x.detailName)}</td><td>${fn:escapeXml(x.proLevel)}</td><td>${fn:escapeXml(x.func)}</td><td>${fn:escapeXml(x.shieldDesc)}</td><td>${fn:escapeXml(x.countUnitName)}</td></tr></c:forEach></table>
加入目录用品 id（可多个） <input name="protectId"> <input name="protectId"> <button>保存（勾选的移出）</button></form>
<p>单位：<c:forEach items="${countUnitEnums}" var="u">${u.name} </c:forEach></p>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); App.postForm('/work/shield/equipWorkRole/detail/info', new FormData(this)).then(done); };</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
