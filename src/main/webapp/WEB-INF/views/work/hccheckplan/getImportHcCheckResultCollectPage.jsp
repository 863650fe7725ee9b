<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>导入检测结果</h2>
<form id="f" action="/work/hccheckplan/HcCheckPlan/importHcCheckResultCollectDataSubmit">检测 id <input name="hcId" value="${param.hcId}"> 已上传文件 id <input name="importFileId"> <button>导入</button></form>
<p><a href="#" onclick="return H.act('/work/hccheckplan/HcCheckPlan/isExistPeakcontactconcentrationAndTimesValues', {importFileId: document.getElementById('f').importFileId.value})">是否含峰值接触浓度</a></p>
<p id="msg"></p><script>H.form('f');</script>
</body>
</html>
