<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>反馈缺少的法律法规标准</h2>
<form id="f"><input type="hidden" name="feedbackType" value="1">
<p>名称 <input name="feedbackName"></p><p>文号 <input name="fileNo"></p><p>备注 <textarea name="remark"></textarea></p>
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
