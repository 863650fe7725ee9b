<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>岗位检测数据</h2><p>岗位id ${workId}，截至 ${levleTime}，危害因素 ${harmIds}</p>
<c:forEach items="${collectTypes}" var="t"><a href="${P}/getEveryCollectTypeDataByStaffWork?collectType=${t.code}&workId=${workId}&levleTime=${levleTime}&harmIds=${harmIds}">${t.name}</a><br></c:forEach>
</body>
</html>
