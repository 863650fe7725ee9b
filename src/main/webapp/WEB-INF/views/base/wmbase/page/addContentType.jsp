<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>新增警示语句</h2>
<form id="f">内容 <input name="content" required> <button>保存</button> <a href="${ctx}/wmbase/contentType/selectContentType">返回</a> <span id="m"></span></form>
<script>
var f = document.getElementById('f');
f.onsubmit = function (e) { e.preventDefault(); App.postForm('/wmbase/contentType/addSave', new FormData(f)).then(function (r) {
  document.getElementById('m').textContent = App.isOk(r) ? '已保存' : App.msg(r); }); };
</script>
</body>
</html>
