<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>多岗位检测趋势（${thisyear} 年止）：各年超标危害因素数</h2>
<table id="t" border="1"></table>
<script>
var years = ${years}, works = ${countList}, t = document.getElementById('t');
t.insertRow().innerHTML = '<th>岗位</th>' + years.map(function (y) { return '<th>' + y + '</th>'; }).join('');
works.forEach(function (w) {
  var tr = t.insertRow();
  tr.insertCell().textContent = w.workName;
  years.forEach(function (y) { var c = w.list.filter(function (x) { return x.year === y; })[0]; tr.insertCell().textContent = c ? c.count : 0; });
});
</script>
<p><a href="${ctx}/statistical">返回</a></p>
</body>
</html>
