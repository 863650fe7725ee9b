<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>编辑合同告知 ${contractInform.id} ${fn:escapeXml(staffInfo.staffName)}（模板 ${contractInform.informTempId}）</h2><p>岗位危害因素：<c:forEach items="${harmFactorList}" var="h">${fn:escapeXml(h.harmName)} </c:forEach></p><form onsubmit="return sub(this, '/work/informmanager/InformManager/updateContractInformSubmit')"><input type="hidden" name="id" value="${contractInform.id}">员工 id <input name="staffId" value="${empty contractInform.staffId ? staffInfo.id : contractInform.staffId}"> 岗位 id <input name="informWorkId" value="${contractInform.informWorkId}"> 告知原由 <input name="informReasonStr" value="${fn:escapeXml(contractInform.informReasonStr)}"> 状态(0 告知中 1 完成) <input name="informState" value="${contractInform.informState}" size="2"><button>保存</button></form>
<p id="m"></p>
<script>
function say(r) { document.getElementById('m').textContent = typeof r === 'string' ? r : App.isOk(r) ? '操作成功' + (r.result != null && typeof r.result !== 'object' ? '：' + r.result : '') : App.msg(r); }
function post(u, d) { App.postForm(u, d).then(function (r) { say(r); if (window.load) load(); }); return false; }
function sub(f, u) { post(u, new FormData(f)); return false; }
function a(t, u) { return '<a href="#" onclick="return post(\'' + u + '\')">' + t + '</a>'; }
function l(t, u) { return '<a href="${ctx}' + u + '">' + t + '</a>'; }
</script>
</body>
</html>
