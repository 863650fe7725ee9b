<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>评价检测机构</h2><form id="f" action="/work/hccheckplan/HcCheckPlan/saveFeedBack"><input type="hidden" name="projectId" value="${id}">
评分 <input name="score" type="number" min="1" max="5"> 意见 <input name="content"> <button>提交</button></form><p id="msg"></p>
<script>H.form('f'); fetch('${ctx}/work/hccheckplan/HcCheckPlan/getFeedBack?projectId=${id}').then(function (r) { return r.json(); }).then(function (d) {
  var f = document.getElementById('f'); if (d.result) { f.score.value = d.result.score || ''; f.content.value = d.result.content || ''; } });</script>
</body>
</html>
