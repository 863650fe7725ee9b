<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>检测报告关联导入</h2><form action="${ctx}/work/harmfactor/work/downImportTempl">检测计划 id <input name="hcplanId"><button>下载模板(zip)</button> <button formaction="${ctx}/work/harmfactor/work/downImportTempl2">下载模板(xls)</button> <button formaction="${ctx}/work/harmfactor/work/downImportTempl3">下载模板(3)</button></form><form onsubmit="return sub(this, '/work/harmfactor/work/ImportHarmsource')">文件 id（逗号分隔） <input name="fileIds"> 检测计划 id <input name="hcplanId"> <button>导入</button></form>
<p id="m"></p>
<script>
function say(r) { document.getElementById('m').textContent = typeof r === 'string' ? r : App.isOk(r) ? '操作成功' + (r.result != null && typeof r.result !== 'object' ? '：' + r.result : '') : App.msg(r); }
function post(u, d) { App.postForm(u, d).then(function (r) { say(r); if (window.load) load(); }); return false; }
function sub(f, u) { post(u, new FormData(f)); return false; }
function a(t, u) { return '<a href="#" onclick="return post(\'' + u + '\')">' + t + '</a>'; }
function l(t, u) { return '<a href="${ctx}' + u + '">' + t + '</a>'; }
</script>
</body>
</html>
