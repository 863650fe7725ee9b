<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/hccheckplan.js"></script>
<h2>选择检测结果类别</h2>
<form id="f" action="/work/hccheckplan/HcCheckPlan/addHcCheckResultCollectSubmit"><input type="hidden" name="hcId" value="${param.hcId}">
<c:forEach items="${list}" var="r"><label><input type="checkbox" value="${r.code}" ${map[''.concat(r.code)] ? 'checked' : ''}>${r.name}</label> </c:forEach>
<input type="hidden" name="collectTypes"> <button>保存</button></form>
<p id="msg"></p>
<script>var f = document.getElementById('f');
f.addEventListener('submit', function () { f.collectTypes.value = [].map.call(f.querySelectorAll('input[type=checkbox]:checked'), function (c) { return c.value; }).join(','); }, true);
H.form('f');</script>
</body>
</html>
