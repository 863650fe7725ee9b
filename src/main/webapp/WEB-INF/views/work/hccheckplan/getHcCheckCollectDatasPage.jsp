<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>检测结果</h2>
<ul><c:forEach items="${resultCollectList}" var="c"><li><a href="${ctx}/work/hccheckplan/HcCheckPlan/getEveryCollectTypeDataPage?hcId=${param.hcId}&resultCollectId=${c.id}&collectType=${c.itemId}&pageEdit=true">类别 ${c.itemId}</a>
<a href="#" onclick="return H.act('/work/hccheckplan/HcCheckPlan/deleteHcCheckPlanCollectByCollectType', {hcId: '${param.hcId}', resultCollectId: '${c.id}', collectType: '${c.itemId}'}, function () { location.reload(); })">删除该类别</a></li></c:forEach></ul>
<p><a href="${ctx}/work/hccheckplan/HcCheckPlan/getImportHcCheckResultCollectPage?hcId=${param.hcId}">导入</a> <a href="${ctx}/work/hccheckplan/HcCheckPlan/getDownHcCheckImportExcelPage">下载模板</a>
<a href="${ctx}/work/hccheckplan/HcCheckPlan/getAddHcCheckResultCollectPage?hcId=${param.hcId}">选择类别</a></p><p id="msg"></p>
</body>
</html>
