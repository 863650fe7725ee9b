<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>检测结果<c:if test="${result == 3}">（有超标点的项目）</c:if></h2>
<ul><c:forEach items="${items}" var="i"><li><a href="${ctx}/work/checkPlan/getEveryCollectTypeDataPage?hcId=${param.hcId}&collectType=${i.itemId}&pageEdit=${edit}&result=${result}">项目 ${i.itemId}</a>
<c:if test="${edit}"><a href="#" onclick="return H.act('/work/checkPlan/deleteHcCheckPlanCollectByCollectType', {hcId: '${param.hcId}', collectType: '${i.itemId}'}, function () { location.reload(); })">删除</a></c:if></li></c:forEach></ul>
<p><a href="${ctx}/work/checkPlan/getNotGoodHcCheckCollectDatasPage?hcId=${param.hcId}">只看超标项目</a> <a href="${ctx}/work/checkPlan/getDownHcCheckImportExcelPage">下载模板</a></p><p id="msg"></p>
</body>
</html>
