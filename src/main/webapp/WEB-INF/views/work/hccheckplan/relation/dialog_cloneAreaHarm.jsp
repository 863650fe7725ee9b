<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>复制场所关联</h2><form>岗位 id <input name="workId"> <button onclick="event.preventDefault(); H.getTable('t', '/work/hccheckplan/HcCheckPlan/getHarmfactorListByWork', {workId: this.form.workId.value})">查岗位的危害因素</button></form>
<table id="t" border="1"><thead><tr><th data-field="harmName">危害因素</th><th data-field="workName">岗位</th></tr></thead></table>
</body>
</html>
