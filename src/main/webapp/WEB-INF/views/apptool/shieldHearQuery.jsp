<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/include/getTable.jsp" %>
<h2>听力防护推荐</h2>
<form id="f">噪声强度 <input name="noiseStrength"> <select name="valType"><option value="1">dB(A)</option><option value="2">dB(C)</option></select> <button>推荐</button></form>
<p id="m"></p>
<script>
var f = document.getElementById('f');
f.onsubmit = function (e) {
  e.preventDefault();
  getJson('/apptool/shield/getHearResult', {noiseStrength: f.noiseStrength.value, valType: f.valType.value}).then(function (r) {
    document.getElementById('m').textContent = r.needProtect ? '需降噪 ' + r.attenuation + ' dB，推荐：' + (r.products || []).join('、') : '无需佩戴护听器';
  });
};
</script>
</body>
</html>
