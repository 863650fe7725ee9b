<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>检测计划 ${fn:escapeXml(empty checkInfo.workNo ? checkInfo.checkWorkNo : checkInfo.workNo)}</h2>
<p>检测类型 ${checkInfo.checkType}，检测日期 ${checkInfo.checkDateBegin}，检测机构 ${fn:escapeXml(checkInfo.thirdOrgName)}</p>
<p>检测点 ${overPoint.checkPoint}，合格 ${overPoint.passPoint}，超标 ${overPoint.overPoint}，合格率 <span id="rate">${successRate}</span></p>
<h3>各危害因素点位</h3>
<table id="t" border="1"><thead><tr><th data-field="harmName">危害因素</th><th data-field="checkPointCount">检测点</th><th data-field="goodCheckPointCount">符合</th>
<th data-field="noGoodCheckPointCount">超标</th><th data-field="rate">合格率</th></tr></thead></table>
<script>App.fillTable('t', '/statistical/getPointRate', {hcId: '${checkInfo.id}', page: 1, rows: 100});</script>
<p><a href="${ctx}/statistical/toFactorQuery">返回</a></p>
</body>
</html>
