<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>新增自查</h2><%@ include file="/WEB-INF/views/base/selfjudge/include/js.jsp" %>

<form onsubmit="App.postForm('/base/companyHsePreventionControlSelfJudge/addNotIsValidData', formData(this)).then(function (r) { say(r); if (r.result) location.href = '${ctx}/base/companyHsePreventionControlSelfJudge/updatePage?id=' + r.result; }); return false">
从业人数 <label><input type="radio" name="staffCountIsGtHundred" value="1" checked>100 人及以下（简易）</label> <label><input type="radio" name="staffCountIsGtHundred" value="2">100 人以上（完整）</label>
<button>新增</button></form>
</body>
</html>
