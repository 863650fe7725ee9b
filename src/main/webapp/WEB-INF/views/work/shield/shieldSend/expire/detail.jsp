<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>未领取的防护用品</h2>
<table id="t" border="1"><thead><tr><th>名称</th><th>功能</th><th>说明</th><th>发放周期</th></tr></thead><tbody></tbody></table>
<script>(${empty shieldDetails ? '[]' : shieldDetails}).forEach(function (x) {
  var tr = document.querySelector('#t tbody').insertRow(); [x.detailName, x.func, x.shieldDesc, x.shieldCycle].forEach(function (v) { tr.insertCell().textContent = v == null ? '' : v; }); });</script>
</body>
</html>
