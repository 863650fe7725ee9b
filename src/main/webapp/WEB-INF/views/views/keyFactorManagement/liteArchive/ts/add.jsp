<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>三同时档案项目 ${vo.title}</h2>
<p>关联项目：${vo.tsId} <a href="${ctx}/lite/tsarchive/selectevaluate">选择评价</a></p>
<form onsubmit="return send('/lite/tsarchive/save', this)">项目名称 <input name="projectName" value="${vo.title}"> 评价 id <input name="evaluateIds"><button>保存</button></form>
<%@ include file="../post.jspf" %>
</body>
</html>
