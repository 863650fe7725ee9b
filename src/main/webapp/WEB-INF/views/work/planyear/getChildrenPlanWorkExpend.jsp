<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>经费分解情况</h2>
<p>${fn:escapeXml(pye.content)}　预算 ${pye.budgetMoney}</p>
<p><a href="${ctx}/work/planyear/oneTouchRemind?id=${pye.id}">一键提醒</a></p>
<table id="t" border="1"><thead><tr><th data-field="content">详情</th><th data-field="staffName">负责人</th><th data-field="selfPlan.stage">阶段</th><th data-render="ops">操作</th></tr></thead></table>
<script>function ops(v, r) { return PY.a('提醒', '/toSendMessage?id=' + r.id); } PY.getList('t', '/childrenExpendListData?id=${pye.id}');</script>
</body>
</html>
