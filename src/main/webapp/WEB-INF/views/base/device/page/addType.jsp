<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>新增设备设施分类</h2>
<%@ include file="../js.jspf" %>
<form id="f"><input type="hidden" name="pid" value="${pid}">上级 ${pid}，名称 <input name="typeName" required> <button>保存</button></form>
<p><a href="${ctx}/deviceType/index">返回分类</a></p>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); post('/deviceType/addSave', fd(this)); };</script>
</body>
</html>
