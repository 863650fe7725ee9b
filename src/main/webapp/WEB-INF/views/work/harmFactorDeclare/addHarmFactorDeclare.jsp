<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${addOrEdit == 2 ? "编辑" : "新增"}职业病危害项目申报</h2><form onsubmit="return sub(this, '/work/harmFactorDeclare/add')"><input type="hidden" name="id" value="${data.id}"><input type="hidden" name="fromType" value="${data.fromType}"><input type="hidden" name="fromId" value="${data.fromId}">名称 <input name="workName" value="${fn:escapeXml(data.workName)}"> 申报日期 <input name="declareDate" value="<fmt:formatDate value="${data.declareDate}" pattern="yyyy-MM-dd"/>"> 备注 <input name="remark" value="${fn:escapeXml(data.remark)}"><br>回执文件 id <c:forEach items="${feedbackFileids}" var="i"><input name="feedbackFile" value="${i}"> </c:forEach><input name="feedbackFile"> 申报文件 id <c:forEach items="${declareFileids}" var="i"><input name="declareFile" value="${i}"> </c:forEach><input name="declareFile"> 完成 <input type="checkbox" name="finish" value="2"><button>保存</button></form>
<p id="m"></p>
<script>
function say(r) { document.getElementById('m').textContent = typeof r === 'string' ? r : App.isOk(r) ? '操作成功' + (r.result != null && typeof r.result !== 'object' ? '：' + r.result : '') : App.msg(r); }
function post(u, d) { App.postForm(u, d).then(function (r) { say(r); if (window.load) load(); }); return false; }
<%-- add 把回执、申报文件 id 各自倒序存下：空框不发，其余倒序发，存下的次序与框中一致 --%>
function sub(f, u) { var d = new URLSearchParams(), ids = {feedbackFile: [], declareFile: []}; new FormData(f).forEach(function (v, k) { if (!ids[k]) d.append(k, v); else if (v) ids[k].unshift(v); }); Object.keys(ids).forEach(function (k) { ids[k].forEach(function (v) { d.append(k, v); }); }); post(u, d); return false; }
function a(t, u) { return '<a href="#" onclick="return post(\'' + u + '\')">' + t + '</a>'; }
function l(t, u) { return '<a href="${ctx}' + u + '">' + t + '</a>'; }
</script>
</body>
</html>
