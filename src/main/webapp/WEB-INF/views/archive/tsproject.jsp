<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>建设项目职业卫生“三同时”档案</h2>
<script>var docType = 1, listUrl = '/archive/list/tsproject', jobBase = '/archive/', extra = function (r) {
  return ' <a href="' + App.ctx + '/archive/tsproject/check/detail/' + r.docParamValue + '">已完成项目自检详情</a>'; };</script>
<%@ include file="/WEB-INF/views/archive/docList.jspf" %>
</body>
</html>
