<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>检测详情</h2><pre id="d"></pre>
<script>fetch('${ctx}/work/hccheckplan/HcCheckPlan/getHcCheckPlanCheckingById?hcId=${id}').then(function (r) { return r.json(); }).then(function (d) { document.getElementById('d').textContent = JSON.stringify(d.result, null, 1); });</script>
</body>
</html>
