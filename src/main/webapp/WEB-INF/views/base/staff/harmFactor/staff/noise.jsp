<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>${rct.name}检测数据</h2><p>岗位id ${workId}，截至 ${levleTime}，危害因素 ${harmIds}</p>
<a href="${ctx}/base/staff/workCheck/checkResultDialog?workId=${workId}&checkDateMax=${levleTime}">检测结果</a>
</body>
</html>
