<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>编辑整改项</h2>
<p>${fn:escapeXml(reform.riskName)}${fn:escapeXml(reform.reformItemName)} 来源 ${ReformItemSourceName} <c:if test="${not empty truinfo}">托管 ${fn:escapeXml(truinfo.projectName)}</c:if></p>
<c:forEach items="${reform.reformItemFileList}" var="f"><p>附件 ${fn:escapeXml(f.fileName)}</p></c:forEach>
<form id="f"><label> <input type="hidden" name="id" value="${fn:escapeXml(reform.id)}"></label> <label>整改方案 <input name="reformSolution" value="${fn:escapeXml(reform.reformSolution)}"></label> <label>附件id <c:forEach items="${reform.reformItemFileList}" var="x"><input name="reformItemFile" value="${x.id}"> </c:forEach><input name="reformItemFile"></label> <button>保存</button></form>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); var d = new URLSearchParams(); new FormData(this).forEach(function (v, k) { if (v || k !== 'reformItemFile') d.append(k, v); }); App.postForm('/work/reform/saveGenerationBasic', d).then(function (r) { alert(App.msg(r) || (App.isOk(r) ? '保存成功' : '保存失败')); }); };</script>
</body>
</html>
