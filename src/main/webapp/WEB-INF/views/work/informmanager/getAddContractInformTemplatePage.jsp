<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>新建合同告知模板 ${template.id}</h2><p>${informTip ? "提示：请先维护岗位危害因素" : ""} ${isPro ? "（专业版）" : ""}</p><form onsubmit="return sub(this, '/work/informmanager/InformManager/addContractInformTemplateSubmit')"><input type="hidden" name="id" value="${template.id}">岗位 id <input name="informWorkId" value="${template.informWorkId}"> 内容 <input name="content" value="${fn:escapeXml(template.content)}" size="40"><button>提交</button></form>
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
