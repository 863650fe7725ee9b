<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>档案4预览 ${doc4Data.docParamValue}</h2>
<p>企业：${doc4Data.company.name}；档案：${doc4Data.archive.title}</p>
<ul><c:forEach items="${doc4Data.files}" var="f"><li>文件 ${f.docFileId}</li></c:forEach></ul>
</body>
</html>
