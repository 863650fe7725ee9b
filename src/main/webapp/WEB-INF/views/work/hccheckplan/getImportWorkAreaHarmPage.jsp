<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>导入作业场所与危害因素关联</h2>
<form method="post" action="${ctx}/work/hccheckplan/HcCheckPlanWorkArea/downWorkAreaImportExcel">检测 id <input name="hcId" value="${param.hcId}"> <button>下载模板</button></form>
<form id="f" action="/work/hccheckplan/HcCheckPlanWorkArea/ImportAreaHarm">已上传文件 id <input name="fileId"> <button>导入</button></form><p id="msg"></p><script>H.form('f');</script>
</body>
</html>
