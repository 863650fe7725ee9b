<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="show.jspf" %>
<h2>危害因素超限统计 ${beginYear}-${endYear}</h2>
<h3>岗位抽检汇总</h3><div id="works"></div>
<h3>危害因素抽检汇总</h3><div id="harms"></div>
<h3>岗位检测结果</h3>
<table border="1"><tr><th>岗位</th><c:forEach items="${harmList}" var="h"><th>${fn:escapeXml(h.harmName)}</th></c:forEach></tr>
<c:forEach items="${relituData}" var="w"><tr><td>${fn:escapeXml(w.workName)}</td><c:forEach items="${harmList}" var="h"><td>${w.harmCheckResult[h.harmId]}</td></c:forEach></tr></c:forEach></table>
<h3>各危害因素岗位超标率</h3>
<table id="rate" border="1"><thead><tr><th data-field="harmName">危害因素</th><th data-field="checkWorkCount">检测岗位数</th><th data-field="overproofCount">超标岗位数</th><th data-field="rate">超标率</th></tr></thead></table>
<script>
show('works', ${hcCheckCollectDataStatList});
show('harms', ${hcCheckCollectDataStatList1});
App.fillTable('rate', '/statistical/getHcCheckWorkPointRateData', {beginYear: '${beginYear}', endYear: '${endYear}', page: 1, rows: 100});
</script>
<p><a href="${ctx}/statistical">返回</a></p>
</body>
</html>
