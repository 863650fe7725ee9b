<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>培训资料</h2>
<form id="f"><input type="hidden" name="id" value="${data.id}"><input type="hidden" name="type" value="${empty data.type ? param.type : data.type}">
编号 <input name="no" value="${fn:escapeXml(data.no)}"> 名称 <input name="name" value="${fn:escapeXml(data.name)}"> 类型 id <input name="fileType" value="${data.fileType}">（${fn:escapeXml(data.typeName)}）
<a href="${ctx}/work/trainFile/getSelectTypeList?type=${empty data.type ? param.type : data.type}">选择类型</a>
备注 <input name="remark" value="${fn:escapeXml(data.remark)}"> 文件 id <input name="trainFiles"> <input name="trainFiles"> <button>保存</button></form>
<p>已有文件：<c:forEach items="${fileIds}" var="i">${i} </c:forEach></p>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); App.postForm('/work/trainFile/addFile', new FormData(this)).then(done); };</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
