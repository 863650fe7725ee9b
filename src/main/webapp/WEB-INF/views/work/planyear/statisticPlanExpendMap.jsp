<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>经费预算统计图数据</h2>
<p>预算：[${fn:escapeXml(map1Str)}]</p>
<p>实际：[${fn:escapeXml(map2Str)}]</p>
</body>
</html>
