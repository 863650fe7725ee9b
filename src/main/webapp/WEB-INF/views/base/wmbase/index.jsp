<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>警示标识</h2>
<form id="q">区域 id <input name="areaId" value="${areaId}" size="5"> 类型 <select name="signType"><option value="">全部</option>
<c:forEach items="${type}" var="t"><option value="${t.value}" ${t.value == signType ? 'selected' : ''}>${t.name}</option></c:forEach></select>
<label><input type="checkbox" name="allse" value="true">全部</label> <button>查询</button>
<a href="${ctx}/wmbase/add">新增</a> <a href="${ctx}/wmbase/export">导出</a> <a href="${ctx}/wmbase/viewCommonRequirement">常见要求</a>
<a href="${ctx}/wmbase/contentType/selectContentType">自定义警示语句</a> <a href="${ctx}/wmbase/toSignManageIndex">警示标识报告</a>
<a href="${ctx}/wmbase/maint/proce/index">维护</a></form>
<p id="m"></p>
<table id="t" border="1"><thead><tr><th data-field="signName">种类</th><th data-field="areaName">作业区</th><th data-field="positionAddr">配置地点</th>
<th data-field="nameChs">告知项目</th><th data-field="content">警示内容</th><th data-field="managerName">负责人</th><th data-render="ops">操作</th></tr></thead></table>
<p>标识内容：<c:forEach items="${list}" var="c">${fn:escapeXml(c.content)}；</c:forEach></p>
<script>
var q = document.getElementById('q');
function ops(v, r) {
  return ['view', 'edit', 'clone'].map(function (a) { return '<a href="${ctx}/wmbase/' + a + '/' + r.id + '">' + {view: '查看', edit: '编辑', clone: '克隆'}[a] + '</a>'; }).join(' ')
    + ' <a href="#" onclick="return del(' + r.id + ')">删除</a>';
}
function del(id) { if (confirm('确定删除？')) App.postForm('/wmbase/del/' + id).then(function (r) { document.getElementById('m').textContent = App.msg(r) || '已删除'; load(); }); return false; }
function load() { App.fillTable('t', '/wmbase/listData', new FormData(q)); }
q.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
