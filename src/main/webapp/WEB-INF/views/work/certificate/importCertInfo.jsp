<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>导入结果</h2>
<c:if test="${noData}"><p>文件中没有数据</p></c:if>
<c:if test="${isImport}"><p>${fn:escapeXml(importResult)}</p></c:if>
<c:if test="${haveError}"><p>部分行有误（员工或证书名称不存在），未导入。</p></c:if>
<a href="${ctx}/work/certificate/certStaffList">人员证书</a>
</body>
</html>
