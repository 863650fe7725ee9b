<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>导入结果</h2>
<p>${data.state.name}：${data.content}</p><p><a href="${ctx}/work/shield/purchase/unfinish">返回采购列表</a></p>
</body>
</html>
