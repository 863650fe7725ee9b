<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>工作场所检测结果导入（企业 ${cid}）</h2>
<form onsubmit="return send('/liteArchive/imporCheckResultData', this)">导入文件 id <input name="fileId"> 年度 <input name="year"><button>导入</button></form>
<form method="post" action="${ctx}/liteArchive/exportCheckResult"><button>导出</button></form>
<%@ include file="../post.jspf" %>
</body>
</html>
