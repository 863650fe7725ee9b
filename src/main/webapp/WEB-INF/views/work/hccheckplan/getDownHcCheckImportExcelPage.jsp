<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>下载导入模板</h2>
<form method="post" action="${ctx}/work/hccheckplan/HcCheckPlan/downHcCheckImportExcel" onsubmit="this.checkedTypes.value = [].map.call(this.querySelectorAll('input[type=checkbox]:checked'), function (c) { return c.value; }).join(',')">
<c:forEach items="${list}" var="r"><label><input type="checkbox" value="${r.code}">${r.name}</label> </c:forEach><input type="hidden" name="checkedTypes"> <button>下载</button></form>
</body>
</html>
