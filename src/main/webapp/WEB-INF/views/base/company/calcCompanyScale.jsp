<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/base/company/grid.jspf" %>
<h2>计算企业规模</h2>
<form id="f">从业人员 <input name="staffCount"> 年主营收入(万元) <input name="mainOperaIncome"> <button>计算</button></form>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault();
  fetch(App.ctx + '/company/calcCompanyScale?' + new URLSearchParams(formData(this))).then(function (r) { return r.text(); }).then(function (t) { document.getElementById('m').textContent = t; }); };</script>
</body>
</html>
