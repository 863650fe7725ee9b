<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${years} 年物料清单</h2>
<c:if test="${not empty num}"><p>物料 ${num} 种，产品 ${productNum} 种<c:if test="${!hasMatterOrProduct}">，尚未录入</c:if></p></c:if>
<p><input id="k" placeholder="名称/CAS号"> <button onclick="load()">查询</button> <a href="${ctx}/material/add?years=${years}">新增物料</a>
<a href="#" onclick="return delMore()">删除所选</a> <a href="${ctx}/material/import/1">导入</a> <a href="${ctx}/product/index?years=${years}">产品清单</a>
<a href="${ctx}/material/export?excel=名称|materialname&excel=类型|materialtypeName&excel=CAS号|casno&excel=形态|shapestate&excel=单位|unit&excel=生产厂家|productioncompany&excel=供应商|suppliercompany&excel=危害因素|harms&excel=年使用量|usageYear&excel=最大储存量|maxStore">导出</a>
<a href="${ctx}/material/index">年度概览</a></p>
<table id="t" border="1"><thead><tr><th data-field="materialname">名称</th><th data-field="materialtypeName">类型</th><th data-field="casno">CAS号</th>
<th data-field="shapestate">形态</th><th data-field="unit">单位</th><th data-field="harms">危害因素</th><th data-field="usageYear">年使用量</th>
<th data-field="maxStore">最大储存量</th><th data-render="ops">操作</th></tr></thead></table>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
function ops(v, r) {
  return '<input type="checkbox" name="sel" value="' + r.id + '"> ' + link('查看', '/material/view/' + r.id) + ' ' + link('修改', '/material/edit/' + r.id)
    + ' ' + op('删除', '/material/del/' + r.id, '确定删除？');
}
function load() { grid('t', '/material/listData', {'postDatas[0].searchField': 'years', 'postDatas[0].searchValue': '${years}', searchKey: document.getElementById('k').value}); }
function delMore() {
  var ids = [].map.call(document.querySelectorAll('input[name=sel]:checked'), function (c) { return c.value; }).join(',');
  return ids ? act('/material/delMore/' + ids, '确定删除所选？') : false;
}
load();
</script>
</body>
</html>
