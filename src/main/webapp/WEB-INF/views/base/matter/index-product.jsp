<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>产品清单（${years} 年，共 ${num} 种）</h2>
<p><a href="${ctx}/product/add?years=${years}">新增产品</a> <a href="${ctx}/material/import/2">导入</a>
<a href="${ctx}/product/export?excel=名称|materialname&excel=类型|materialtypeName&excel=形态|shapestate&excel=单位|unit&excel=生产厂家|productioncompany&excel=供应商|suppliercompany&excel=危害因素|harms">导出</a>
<a href="${ctx}/material/index/detail?years=${years}">物料清单</a></p>
<table id="t" border="1"><thead><tr><th data-field="materialname">名称</th><th data-field="materialtypeName">类型</th><th data-field="shapestate">形态</th>
<th data-field="productioncompany">生产厂家</th><th data-field="suppliercompany">供应商</th><th data-field="harms">危害因素</th><th data-render="ops">操作</th></tr></thead></table>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
function ops(v, r) { return link('查看', '/product/view/' + r.id) + ' ' + link('修改', '/product/edit/' + r.id) + ' ' + op('删除', '/material/del/' + r.id, '确定删除？'); }
function load() { grid('t', '/product/listData', {'postDatas[0].searchField': 'years', 'postDatas[0].searchValue': '${years}'}); }
load();
</script>
</body>
</html>
