<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>检测超标整改项</h2>
<p><a href="${ctx}/work/hccheckplan/HcCheckPlan/getHcCheckCollectNotAccordDatasPage">从不符合结果生成</a></p>
<%@ include file="_reformList.jspf" %>
</body>
</html>
