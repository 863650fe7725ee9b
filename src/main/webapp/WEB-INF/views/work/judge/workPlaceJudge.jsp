<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>工作场所危害因素</h2>
<p>评定 ${entity.id}</p>
<p>高毒物品：${fn:escapeXml(highHarmBuffer)}</p>
<p>矽尘等：${fn:escapeXml(dustHarmBuffer)}</p>
<form method="post" action="${ctx}/work/judge/highHarmFactor"><input name="searchName"> <button>查高毒物品目录</button></form>
</body>
</html>
