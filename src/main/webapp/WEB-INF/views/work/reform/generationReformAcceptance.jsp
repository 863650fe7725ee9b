<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>编辑整改验收</h2>
<p>${fn:escapeXml(reform.riskName)}${fn:escapeXml(reform.reformItemName)} 来源 ${ReformItemSourceName} <c:if test="${not empty truinfo}">托管 ${fn:escapeXml(truinfo.projectName)}</c:if></p>
<c:forEach items="${reform.reformItemFileList}" var="f"><p>附件 ${fn:escapeXml(f.fileName)}</p></c:forEach>
<p>记录 ${acceptanceId}：${fn:escapeXml(reform.acceptance.reformDirectorName)} ${fn:escapeXml(reform.acceptance.reformMeasure)} 状态 ${reform.acceptance.status}</p>
<c:forEach items="${finishFiles}" var="f"><p>完成附件 ${fn:escapeXml(f.fileName)}</p></c:forEach>
<c:forEach items="${reform.programmeList}" var="p"><p>方案 ${fn:escapeXml(p.programmeName)}</p></c:forEach>
<form id="f"><label> <input type="hidden" name="id" value="${fn:escapeXml(reform.id)}"></label> <label> <input type="hidden" name="acceptance.id" value="${fn:escapeXml(acceptanceId)}"></label> <label>整改负责人 <input name="acceptance.reformDirectorName" value="${fn:escapeXml(reform.acceptance.reformDirectorName)}"></label> <label>状态 <input name="acceptance.status" value="${fn:escapeXml(reform.acceptance.status)}"></label> <label>验收结果 <input name="acceptance.acceptanceResult" value="${fn:escapeXml(reform.acceptance.acceptanceResult)}"></label> <label>完成附件id <c:forEach items="${finishFiles}" var="x"><input name="finishedFile" value="${x.id}"> </c:forEach><input name="finishedFile"></label> <button>保存</button></form>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); var d = new URLSearchParams(); new FormData(this).forEach(function (v, k) { if (v || k !== 'finishedFile') d.append(k, v); }); App.postForm('/work/reform/saveGenerationAcce', d).then(function (r) { alert(App.msg(r) || (App.isOk(r) ? '保存成功' : '保存失败')); }); };</script>
</body>
</html>
