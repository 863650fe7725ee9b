<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>批量安排复查</h2><form id="f"><input type="hidden" name="resultIds" value="${fn:escapeXml(resultIds)}">结论 ${fn:escapeXml(resultIds)} <button>确定</button></form><p id="m"></p>
<script>Chk.form(document.getElementById('f'), '/work/check/data/result/rechck/batch/info');</script>
</body>
</html>
