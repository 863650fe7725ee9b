<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>新增防护设施维护</h2>
<%@ include file="../js.jspf" %>
<%@ include file="form.jspf" %>
<button>保存</button></form>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); post('/device/maint/proce/addSave', fd(this), function (r) { location.href = '${ctx}/device/maint/proce/edit/' + r.result; }); };</script>
</body>
</html>
