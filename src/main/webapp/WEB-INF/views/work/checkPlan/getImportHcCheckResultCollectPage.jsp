<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>导入检测结果（.xls）</h2>
<form id="f" action="/work/checkPlan/import/checkResult">检测 id <input name="hcId" value="${param.hcId}"> 已上传文件 id <input name="importFileId"> 评价标准 <input name="standardId" value="2"> <button>导入</button></form>
<p id="msg"></p><script>H.form('f');</script>
</body>
</html>
