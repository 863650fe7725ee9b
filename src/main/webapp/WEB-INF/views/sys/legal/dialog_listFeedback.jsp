<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>法律法规反馈</h2>
<form id="f"><input type="hidden" name="legalId" value="${legalId}"><input type="hidden" name="fromTable" value="${fromTable}">
<p>类型 <select name="feedbackType"><option value="2">信息有误</option><option value="3">已废止或修订</option><option value="5">其他（须填备注）</option></select></p>
<p>备注 <textarea name="remark"></textarea></p>
<button type="submit">提交</button> <a href="${ctx}/sys/legal">返回</a> <span id="m"></span></form>
<script>
var f = document.getElementById('f');
f.onsubmit = function (e) {
  e.preventDefault();
  App.postForm('/sys/legalfeedback/add', new FormData(f)).then(function (r) { document.getElementById('m').textContent = App.isOk(r) ? '反馈成功' : App.msg(r); });
};
</script>
</body>
</html>
