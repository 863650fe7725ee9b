<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>统计查询</h2>
<%@ include file="form.jspf" %>
<h3>本年健康体检</h3>
<%@ include file="phcSumm.jspf" %>
<p><a href="${ctx}/statistical/toQuery">体检查询</a> <a href="${ctx}/statistical/toFactorQuery">危害因素检测查询</a> <a href="${ctx}/statistical/toSceneQuery">隐患排查查询</a></p>
</body>
</html>
