<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>批量添加危害因素</h2>
<%@ include file="js.jspf" %>
<form id="f">设备 id（逗号分隔）<input name="deviceIds"> 危害因素 id（逗号分隔）<input name="harmFactors"> <button>保存</button></form>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); post('/device/addHarmFactorBatch/save', fd(this)); };</script>
</body>
</html>
