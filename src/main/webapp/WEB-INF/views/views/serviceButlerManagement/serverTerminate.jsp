<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>解约</h2>
<form id="f"><input type="hidden" name="gjOrgCustomerId" value="${customerId}">解约原因 <input name="cancelReason" value="${fn:escapeXml(reason)}"> <button>解约</button></form>
<p id="m"></p>
<script>
var f = document.getElementById('f');
f.onsubmit = function (e) { e.preventDefault(); getJson('/gj/customer/cancelGjOrgCustomer', {gjOrgCustomerId: f.gjOrgCustomerId.value, cancelReason: f.cancelReason.value}).then(function (r) { document.getElementById('m').textContent = App.isOk(r) ? '已解约' : App.msg(r); }); };
</script>
</body>
</html>
