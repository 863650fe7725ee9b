<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>体检记录</h2>
<c:if test="${empty checkInfo}"><p>无此体检记录</p></c:if>
<c:if test="${not empty checkInfo}">
<p>姓名 ${fn:escapeXml(checkInfo.staffName)}，部门 ${fn:escapeXml(checkInfo.deptName)}，岗位 ${fn:escapeXml(checkInfo.workName)}，体检类型 ${checkInfo.checkType}，
体检日期 <fmt:formatDate value="${checkInfo.checkDate}" pattern="yyyy-MM-dd"/>，结论 ${checkInfo.resultType}</p>
<h3>异常结果</h3>
<table id="t" border="1"><thead><tr><th data-field="staffName">姓名</th><th data-field="checkType">体检类型</th><th data-field="checkDate">体检日期</th><th data-field="resultType">结论</th></tr></thead></table>
<script>App.fillTable('t', '/statistical/getAbnormalInfo', {checkId: '${checkInfo.id}', page: 1, rows: 100});</script>
</c:if>
<p><a href="${ctx}/statistical/toQuery">返回</a></p>
</body>
</html>
