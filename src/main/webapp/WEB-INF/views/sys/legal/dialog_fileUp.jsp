<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>上传附件</h2>
<form id="f"><input type="hidden" name="id" value="${id}"><input type="hidden" name="fromTable" value="${fromTable}">
<p>选择文件 <input type="file" id="file" multiple></p>
<p>文件 id（逗号分隔） <input name="fileId2" id="ids"></p>
<button type="submit">保存</button> <a href="${ctx}/sys/legal">返回</a> <span id="m"></span></form>
<script>
var f = document.getElementById('f'), m = document.getElementById('m');
document.getElementById('file').onchange = function () {
  [].forEach.call(this.files, function (file) {
    var fd = new FormData(); fd.append('file', file);
    fetch(App.ctx + '/file/upload', {method: 'POST', body: fd, headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.json(); }).then(function (r) {
      if (App.isOk(r) && r.result) f.fileId2.value = (f.fileId2.value ? f.fileId2.value + ',' : '') + r.result.id; else m.textContent = App.msg(r) || '上传失败';
    }, function () { m.textContent = '上传失败'; });
  });
};
f.onsubmit = function (e) {
  e.preventDefault();
  App.postForm('/sys/legal/fileup', new FormData(f)).then(function (r) { m.textContent = App.isOk(r) ? '保存成功' : App.msg(r); });
};
</script>
</body>
</html>
