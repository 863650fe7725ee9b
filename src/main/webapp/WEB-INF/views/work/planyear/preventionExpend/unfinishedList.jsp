<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>职业病防治经费（进行中）</h2>
<a href="${ctx}/work/planyear/preExpend/addExpend">登记</a>
<table id="t" border="1"><thead><tr><th data-field="typeName">用途</th><th data-field="content">内容</th><th data-field="money">金额</th><th data-field="planImplDate">时间</th><th data-field="createName">登记人</th><th data-render="ops">操作</th></tr></thead></table>
<script>
function ops(v, r) { return PY.a('编辑', '/preExpend/editExpend?id=' + r.id) + ' ' + PY.a('查看', '/preExpend/viewExpend?id=' + r.id) + ' <a href="#" onclick="return del(' + r.id + ')">删除</a>'; }
function reload() { PY.list('t', '/preExpend/getlistData'); }
function del(id) {
  if (confirm('确定删除？')) fetch(App.ctx + '/work/planyear/preExpend/delete?id=' + id, {method: 'DELETE', headers: {'X-Requested-With': 'XMLHttpRequest'}})
    .then(function (r) { return r.json(); }).then(function (r) { PY.show(r); reload(); });
  return false;
}
reload();
</script>
</body>
</html>
