<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>档案预览 ${docParamValue}</h2>
<p>企业：${company.name}；档案：${archive.title}</p>
<ul><c:forEach items="${files}" var="f"><li>文件 ${f.docFileId}</li></c:forEach></ul>
</body>
</html>
