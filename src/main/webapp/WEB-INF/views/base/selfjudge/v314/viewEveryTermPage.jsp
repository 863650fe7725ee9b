<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>逐项查看</h2><p>自查 #${record.id}，显示系统数据：${isShowSysData}</p>
<c:set var="termList" value="${record.terms}"/><%@ include file="/WEB-INF/views/base/selfjudge/include/terms.jsp" %>
</body>
</html>
