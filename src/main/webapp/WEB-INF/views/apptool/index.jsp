<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>应用工具</h2>
<ul><li><a href="${ctx}/applicationtool/wmbaseQuery">警示标识推荐</a></li><li><a href="${ctx}/applicationtool/noisecalcu">噪声计算器</a></li>
<li><a href="${ctx}/appTool/chemical/index">化学品查询</a></li><li><a href="${ctx}/appTool/limitValue/index">职业接触限值查询</a></li>
<li><a href="${ctx}/apptool/shield">呼吸防护用品推荐</a></li><li><a href="${ctx}/apptool/shield/shieldHearQuery">听力防护推荐</a></li>
<li><a href="${ctx}/apptool/shield/shieldWorkQuery">按典型岗位查防护用品</a></li></ul>
</body>
</html>
