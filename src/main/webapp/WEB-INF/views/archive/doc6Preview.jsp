<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>个人档案：${doc6Data.staff.staffName}</h2>
<ul><c:forEach items="${doc6Data.files}" var="f"><li>文件 ${f.docFileId}</li></c:forEach></ul>
</body>
</html>
