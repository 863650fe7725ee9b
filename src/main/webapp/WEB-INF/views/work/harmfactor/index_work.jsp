<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>岗位/工种接触的危害因素</h2>
<p>岗位：<c:forEach items="${wriList}" var="w">${fn:escapeXml(w.workName)}(${w.id}) </c:forEach> 已有危害因素的岗位 ${igWrArr} <c:if test="${dbexport == 1}">（可导出数据库）</c:if></p><p><a href="${ctx}/work/harmfactor/work/editHarmfactorWorkPage">新增</a> <a href="${ctx}/work/harmfactor/work/exportHarmfactorWork">导出</a> <a href="${ctx}/work/harmfactor/work/exportHarmfactorWork2">导出(2)</a> <a href="${ctx}/work/harmfactor/work/exportRiskData">风险数据库</a> <a href="${ctx}/work/harmfactor/work/harmfactorStaffInfoPage">接害人员</a> <a href="${ctx}/work/harmfactor/work/page_harmfactorCollect">危害因素采集</a> <a href="${ctx}/work/harmfactor/work/hccheckplan/underway">检测关联</a> <a href="${ctx}/work/harmfactor/work/hccheckplan/statistic">关联统计</a> <a href="${ctx}/work/harmfactor/work/page_harmLinkImport">关联导入</a></p><form onsubmit="return sub(this, '/work/harmfactor/work/ImportWorkHarm')">文件 id <input name="fileId"> 简易(1) <input name="lite"> <button>导入</button></form><form onsubmit="return sub(this, '/work/harmfactor/work/getHarmIdsByWorkId')">岗位 id <input name="workId"> <button>查因素 id</button></form>
<table id="t" border="1"><thead><tr><th data-field="workName">岗位</th><th data-field="contactType">接触方式</th><th data-field="harmName">危害因素</th><th data-field="hazardSource2">来源</th><th data-field="checkWorkName2">检测计划</th><th data-field="" data-render="ops">操作</th></tr></thead></table>
<script>
var n = 0; // listData 给第 i 行的 id 加了 i*100000，按行序减去
function ops(v, r) { var id = r.id - 100000 * n++; return l('编辑', '/work/harmfactor/work/editHarmfactorWorkPage?id=' + id) + ' ' + l('简易编辑', '/work/harmfactor/work/litePageHarmfactorWorkEdit?workId=' + r.workId) + ' ' + l('明细', '/work/harmfactor/work/page_harmfactorWorkEdit?workId=' + r.workId + '&workSourceId=' + id) + ' ' + l('历史', '/work/harmfactor/work/showHisPage?workId=' + r.workId) + ' ' + a('删除', '/work/harmfactor/work/delHarmfactorWork?id=' + id); }
function load() { n = 0; App.fillTable('t', '/work/harmfactor/work/listData', {page: 1, rows: 50}); }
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
