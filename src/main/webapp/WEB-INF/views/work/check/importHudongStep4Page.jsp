<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>与在册人员对不上</h2>
<h3>工号/身份证号不符</h3><table border="1"><tr><th>姓名</th><th>工作表</th><th>行</th><th>问题</th><th>工号</th><th>身份证号</th></tr>
<c:forEach items="${type1}" var="e"><tr><td>${fn:escapeXml(e.staffName)}</td><td>${e.sheetNames}</td><td>${e.rowNums}</td><td>${fn:escapeXml(e.errorReasons)}</td><td>${fn:escapeXml(e.workNo)}</td><td>${fn:escapeXml(e.idCards)}</td></tr></c:forEach></table>
<h3>在册人员缺少该信息</h3><table border="1"><tr><th>姓名</th><th>工作表</th><th>行</th><th>问题</th><th>工号</th><th>身份证号</th></tr>
<c:forEach items="${type2}" var="e"><tr><td>${fn:escapeXml(e.staffName)}</td><td>${e.sheetNames}</td><td>${e.rowNums}</td><td>${fn:escapeXml(e.errorReasons)}</td><td>${fn:escapeXml(e.workNo)}</td><td>${fn:escapeXml(e.idCards)}</td></tr></c:forEach></table>
<form id="f"><input type="hidden" name="fileId" value="${param.fileId}">体检 id <input name="checkId"> 种类 <input name="checkType">
<c:forEach items="${errorDataList}" var="e" varStatus="s"><p>${fn:escapeXml(e.staffName)}（${e.sheetNames[0]} 第${e.rowNums[0]}行）
<input type="hidden" name="needHandleDatas[${s.index}].staffName" value="${fn:escapeXml(e.staffName)}"><input type="hidden" name="needHandleDatas[${s.index}].staffId" value="${e.staffId}">
<input type="hidden" name="needHandleDatas[${s.index}].sheetNames[0]" value="${e.sheetNames[0]}"><input type="hidden" name="needHandleDatas[${s.index}].rowNums[0]" value="${e.rowNums[0]}">
<select name="needHandleDatas[${s.index}].status"><option value="1">更新该人员</option><option value="2">作为新人员</option><option value="0">跳过</option></select></p></c:forEach>
<button>保存</button></form><p id="m"></p>
<script>Chk.form(document.getElementById('f'), '/work/check/importHudongFinal');</script>
</body>
</html>
