<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>导入体检结果</h2>
<form id="f">文件 id <input name="fileId"> 体检 id <input name="checkId" value="${param.checkId}"> 种类 <input name="checkType" value="${param.checkType}"></form>
<p><button onclick="App.postForm('/work/check/import', new FormData(f)).then(show)">单表导入</button>
互动导入：<button onclick="step(1)">1 校验文件</button> <button onclick="step(2)">2 姓名/证件</button> <button onclick="step(3)">3 同名</button> <button onclick="step(4)">4 比对人员</button>
<button onclick="App.postForm('/work/check/importHudongFinal', new FormData(f)).then(show)">保存</button></p>
<pre id="m"></pre><p id="l"></p>
<script>
var f = document.getElementById('f');
function show(r) { document.getElementById('m').textContent = JSON.stringify(r.result, null, 1); return r; }
function step(n) {
  App.postForm('/work/check/importHudongStep' + n, new FormData(f)).then(show).then(function (r) {
    document.getElementById('l').innerHTML = n > 1 && r.state === 'fail' ? '<a href="${ctx}/work/check/importHudongStep' + n + 'Page?fileId=' + f.fileId.value + '">问题行</a>' : '';
  });
}
</script>
</body>
</html>
