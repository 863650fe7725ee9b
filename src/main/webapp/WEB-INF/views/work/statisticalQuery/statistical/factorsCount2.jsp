<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="show.jspf" %>
<h2>岗位检测趋势</h2>
<h3>各年超标危害因素</h3><div id="years"></div>
<div id="stat"></div>
<script>
show('years', ${countList});
var flat = function (s) { return [].concat.apply([], s.map(function (x) { return x.list; })); };
var parts = {'化学因素': flat(${chemicals}), '生物因素': flat(${biologicals}), '粉尘': flat(${dusts}), '噪声': ${noise}, '高频电磁场': ${highFrequency},
  '电离辐射': ${ionizingradiation}, '超高频辐射': ${ultrahighfrequencyradiation}, '手传振动': ${handtransmitted}, '微波辐射': ${microwaveradiation},
  '紫外辐射': ${ultravioletlight}, '工频电场': ${powerfrequency}, '高温': ${hightemperature}, '激光辐射': ${laserradiation}};
Object.keys(parts).forEach(function (k, i) {
  if (!parts[k].length) return;
  var d = document.getElementById('stat'), h = document.createElement('h3'), c = document.createElement('div');
  h.textContent = k; c.id = 'p' + i; d.appendChild(h); d.appendChild(c); show(c.id, parts[k]);
});
</script>
<p><a href="${ctx}/statistical">返回</a></p>
</body>
</html>
