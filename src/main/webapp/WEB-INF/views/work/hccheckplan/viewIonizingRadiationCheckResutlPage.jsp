<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>电离辐射各装置检测结果</h2>
<form id="f" action="/work/hccheckplan/HcCheckPlan/editIonizingRadiationCheckResutlSubmit"><input type="hidden" name="hcId" value="${param.hcId}"><input type="hidden" name="dataId" value="${param.dataId}">
<input type="hidden" name="resultCollectId" value="${param.resultCollectId}"><input type="hidden" name="collectType" value="${param.collectType}">
<table border="1"><tr><th>装置</th><th>检测值</th></tr><c:forEach items="${list}" var="r" varStatus="s"><tr><td><input name="checkResultList[${s.index}].deviceName" value="${fn:escapeXml(r.deviceName)}"></td>
<td><input name="checkResultList[${s.index}].checkValue" value="${fn:escapeXml(r.checkValue)}"></td></tr></c:forEach>
<tr><td><input name="checkResultList[${fn:length(list)}].deviceName"></td><td><input name="checkResultList[${fn:length(list)}].checkValue"></td></tr></table>
</form><p id="msg"></p><script>H.form('f');</script>
</body>
</html>
