<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>工作场所危害因素 ${fn:escapeXml(keyword)}</h2>
<form id="q" onsubmit="load();return false">关键字 <input name="searchKw" value="${fn:escapeXml(keyword)}"><button>查询</button></form><p><a href="${ctx}/work/harmfactor/area/editHarmfactorAreaPage">新增</a> <a href="${ctx}/work/harmfactor/area/exportHarmfactorArea">导出</a> <a href="${ctx}/work/harmfactor/area/page_harmfactorCollect">危害因素采集</a> <a href="${ctx}/work/harmfactor/area/page_harmfactorAreaEdit">编辑对话框</a></p><form onsubmit="return sub(this, '/work/harmfactor/area/saveCloneHarmfactorArea')">源区域 id <input name="clonedAreaId"> 目标区域 id <input name="newAreaId"> <button>克隆</button></form><form onsubmit="return sub(this, '/work/harmfactor/area/ImportAreaHarm')">文件 id <input name="fileId"> <button>导入</button></form>
<table id="t" border="1"><thead><tr><th data-field="areaName">区域</th><th data-field="harmName">危害因素</th><th data-field="harmSource">来源</th><th data-field="" data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return l('编辑', '/work/harmfactor/area/editHarmfactorAreaPage?areaId=' + r.areaId) + ' ' + l('历史', '/work/harmfactor/area/showAreaHisPage?areaId=' + r.areaId) + ' ' + a('删除区域因素', '/work/harmfactor/area/delHarmfactorArea?areaId=' + r.areaId); }
function load() { App.fillTable('t', '/work/harmfactor/area/listData', Object.assign(Object.fromEntries(new FormData(document.getElementById('q'))), {page: 1, rows: 50})); }
window.addEventListener('load', load);
</script>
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
