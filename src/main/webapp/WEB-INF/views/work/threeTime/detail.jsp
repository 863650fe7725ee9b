<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>三同时项目 ${data.id}（${isNew ? "新建" : isEdit ? "编辑" : "查看"}）${isSysBack ? "（系统退回）" : ""} 入库时间 ${storageDate}</h2><c:if test="${isEdit}"><form id="f">名称 <input name="projectName" value="${fn:escapeXml(data.projectName)}"> 立项时间 <input name="projectTime" value="<fmt:formatDate value="${data.projectTime}" pattern="yyyy-MM-dd"/>"> 预评 <input name="evalState" value="${data.evalState}" size="2"> 设计 <input name="designState" value="${data.designState}" size="2"> 控评 <input name="controlState" value="${data.controlState}" size="2"> 已竣工 <input type="checkbox" name="isComplete"> 承诺书文件 id <input name="commitment" value="${data.commitment}"><br><button type="button" onclick="save(1)">保存草稿</button> <button type="button" onclick="save(2)">提交</button></form></c:if><c:if test="${!isEdit}"><p>${fn:escapeXml(data.projectName)} 状态 ${data.status}</p></c:if><p><a href="#" onclick="return post('/work/threeTime/closed?id=${data.id}')">终止</a> <a href="#" onclick="return ev()">佐证材料</a> <span id="ev"></span></p><script>function save(t) { var d = Object.fromEntries(new FormData(document.getElementById('f'))); d.id = '${data.id}' || null; d.editType = t; d.isComplete = !!d.isComplete; d.isMissingItem = false; if (!d.projectTime) delete d.projectTime; else d.projectTime = d.projectTime.replace(/\//g, '-') + ' 00:00:00'; ['evalState', 'designState', 'controlState', 'commitment'].forEach(function (k) { if (!d[k]) delete d[k]; }); App.postJson('/work/threeTime/saveInfo', d).then(say); }function ev() { fetch(App.ctx + '/work/threeTime/evidenceInfo?tsId=${data.id}', {headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.json(); }).then(function (r) { document.getElementById('ev').textContent = App.rowsOf(r).map(function (x) { return x.fileName; }).join('、') || '无'; }); return false; }</script>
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
