<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>条目 4 系统参考数据</h3>
<table border="1">
<tr><td>申报记录</td><td><c:out value="${companyDeclareInfo.id}"/></td></tr>
<tr><td>职业病人数</td><td><c:out value="${companyDeclareInfo.occupationalDiseasesNum}"/></td></tr>
</table>
</body>
</html>
