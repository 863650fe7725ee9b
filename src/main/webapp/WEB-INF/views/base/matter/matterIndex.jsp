<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>物料管理：年度概览</h2>
<p><a href="${ctx}/material/index/detail?years=${years}">${years} 年物料清单</a></p>
<table id="t" border="1"><thead><tr><th data-field="years" data-render="y">年度</th><th data-field="matterNum">物料数</th><th data-field="productNum">产品数</th></tr></thead></table>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
function y(v) { return link(esc(v), '/material/index/detail?years=' + v); }
grid('t', '/material/yearData');
</script>
</body>
</html>
