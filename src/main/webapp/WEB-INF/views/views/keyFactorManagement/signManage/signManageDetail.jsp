<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>警示标识报告 ${signManage.id}（${signManage.reportType == 2 ? '变更' : '新增'}，${signManage.reportState == 1 ? '草稿' : signManage.reportState == 2 ? '已提交' : '已终止'}）</h2>
<form id="f"><input type="hidden" name="id" value="${signManage.id}"><input type="hidden" name="reportType" value="${signManage.reportType}">
<p>危害因素 <input name="factorNames" value="${fn:escapeXml(signManage.factorNames)}" ${isEdit ? '' : 'readonly'}>
 备注 <input name="remark" value="${fn:escapeXml(signManage.remark)}" ${isEdit ? '' : 'readonly'}></p>
<c:if test="${isEdit}"><button type="button" onclick="save(1)">保存</button> <button type="button" onclick="save(2)">提交</button>
 <button type="button" onclick="verify()">校验</button> <a href="#" onclick="return change(${signManage.reportType == 2 ? 1 : 2})">转为${signManage.reportType == 2 ? '新增' : '变更'}报告</a></c:if>
 <a href="${ctx}/wmbase/toSignManageIndex">返回</a> <span id="m"></span></form>
<h3>设置记录</h3>
<table id="t" border="1"><thead><tr><th data-field="workshop">车间</th><th data-field="checkPoint">地点</th><th data-field="signName">标识</th><th data-field="signNum">数量</th><th data-render="ops">操作</th></tr></thead></table>
<c:if test="${isEdit}"><form id="d"><input type="hidden" name="signManageId" value="${signManage.id}"><input name="id" placeholder="记录 id（修改时填）" size="8">
车间 <input name="workshop"> 地点 <input name="checkPoint"> 标识 <input name="signName"> 数量 <input name="signNum" size="3"> <button>保存记录</button></form></c:if>
<h3>推荐图片</h3>
<p>危害因素 id <input id="hz" value="8206"> 名称含 <input id="kw"> <button type="button" onclick="pics()">查询</button> <span id="p"></span></p>
<h3>操作记录</h3><ul id="h"></ul>
<script>
var f = document.getElementById('f'), m = document.getElementById('m'), id = '${signManage.id}';
function get(u) { return fetch(App.ctx + u, {headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.text(); }).then(function (t) { try { return JSON.parse(t); } catch (e) { return t; } }); }
function say(r) { m.textContent = typeof r === 'string' ? r : App.isOk(r) ? '操作成功' : App.msg(r); load(); }
function save(s) { var d = new FormData(f); d.append('changeState', s); App.postForm('/wmbase/saveSignManage', d).then(say); }
function verify() { get('/wmbase/verifyData?' + new URLSearchParams(new FormData(f))).then(say); }
function change(t) { get('/wmbase/changeReportType?id=' + id + '&reportType=' + t).then(function (r) { say(r); if (App.isOk(r)) location.reload(); }); return false; }
function ops(v, r) { return '${isEdit}' === 'true' ? '<a href="#" onclick="return dt(\'clone\',' + r.id + ')">复制</a> <a href="#" onclick="return dt(\'delete\',' + r.id + ')">删除</a> ' + r.id : r.id; }
function dt(a, rid) { get('/wmbase/' + a + 'SignManageDetail?id=' + rid).then(say); return false; }
function pics() { get('/wmbase/getResult?ids=' + document.getElementById('hz').value + '&keyWords=' + encodeURIComponent(document.getElementById('kw').value))
  .then(function (r) { document.getElementById('p').textContent = ((r.result || {}).pic || []).map(function (x) { return x.name + ' ' + x.picUrl; }).join('；'); }); }
function load() {
  App.fillTable('t', '/wmbase/listSignManageDetailData', {signManageId: id, page: 1, rows: 100});
  get('/wmbase/getOperateRecord?businessId=' + id + '&rows=50').then(function (r) { document.getElementById('h').innerHTML = App.rowsOf(r).map(function (x) {
    return '<li>' + new Date(x.createDate).toLocaleString() + ' ' + x.operation + '</li>'; }).join(''); });
}
var d = document.getElementById('d');
if (d) d.onsubmit = function (e) { e.preventDefault(); App.postForm('/wmbase/editSignManageDetail', new FormData(d)).then(say); };
load();
</script>
</body>
</html>
