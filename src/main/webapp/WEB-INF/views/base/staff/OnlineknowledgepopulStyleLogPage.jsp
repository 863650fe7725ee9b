<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>线上知识普及记录</h2><p>状态 ${workStatus}；岗位：<c:forEach items="${workRoleInfos}" var="w">${fn:escapeXml(w.workName)} </c:forEach></p>
<table id="t" border="1"><thead><tr><th data-field="realName">姓名</th><th data-field="workName">岗位</th></tr></thead></table>
<script>App.fillTable('t', '/base/staff/staffInfo/listData', {page: 1, rows: 100, isThirdParty: '${isThirdParty}', otherWorkId: '${workId}'});</script>
</body>
</html>
