<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>培训资料</h2>
<form id="f"><input type="hidden" name="id" value="${data.id}"><input type="hidden" name="type" value="${empty data.type ? param.type : data.type}">
编号 <input name="no" value="${fn:escapeXml(data.no)}"> 名称 <input name="name" value="${fn:escapeXml(data.name)}"> 类型 id <input name="fileType" value="${data.fileType}">（${fn:escapeXml(data.typeName)}）
<a href="${ctx}/work/trainFile/getSelectTypeList?type=${empty data.type ? param.type : data.type}">选择类型</a>
备注 <input name="remark" value="${fn:escapeXml(data.remark)}"> 文件 id <c:forEach items="${fileIds}" var="i"><input name="trainFiles" value="${i}"> </c:forEach><input name="trainFiles"> <input name="trainFiles"> <button>保存</button></form>
<p>已有文件：<c:forEach items="${fileIds}" var="i">${i} </c:forEach></p>
<%-- addFile 把文件 id 倒序存下：空框不发，其余倒序发，存下的次序与框中一致 --%>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); var d = new URLSearchParams(), ids = []; new FormData(this).forEach(function (v, k) { if (k !== 'trainFiles') d.append(k, v); else if (v) ids.unshift(v); }); ids.forEach(function (v) { d.append('trainFiles', v); }); App.postForm('/work/trainFile/addFile', d).then(done); };</script>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
