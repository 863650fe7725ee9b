<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>年度培训总结</h2>
<form id="f"><input type="hidden" name="id" value="${data.id}">编号 <input name="no" value="${fn:escapeXml(data.no)}"> 年度 <input name="year" value="${fn:escapeXml(data.year)}"> 名称 <input name="name" value="${fn:escapeXml(data.name)}">
经费 <input name="outlay" value="${data.outlay}"> 内容 <input name="content" value="${fn:escapeXml(data.content)}"> 附件 id <c:forEach items="${data.fileList}" var="x"><input name="trainFiles" value="${x.fileId}"> </c:forEach><input name="trainFiles">
<select name="finish"><option value="false">进行中</option><option value="true" ${data.isFinish ? 'selected' : ''}>完成</option></select> <button>保存</button></form>
<p>附件：<c:forEach items="${data.fileList}" var="x">${fn:escapeXml(x.fileName)} </c:forEach></p>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); App.postForm('/work/trainSummarize/add', new FormData(this)).then(done); };</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
