<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>培训资料类型</h2>
<form id="f"><input type="hidden" name="id" value="${data.id}"><input type="hidden" name="type" value="${data.type}">名称 <input name="name" value="${fn:escapeXml(data.name)}"> <button>保存</button></form>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); App.postForm('/work/trainFile/addType', new FormData(this)).then(done); };</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
