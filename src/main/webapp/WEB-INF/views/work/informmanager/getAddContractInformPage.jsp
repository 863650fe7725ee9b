<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>合同告知登记</h2><p>员工 ${staffCount} 人，危害因素 ${workHarmCount} 种，岗位 ${workCount} 个</p><form onsubmit="return sub(this, '/work/informmanager/InformManager/getHarmfactorWorksByWorkId')">岗位 id <input name="workId"> <button>查岗位危害因素</button></form><form action="${ctx}/work/informmanager/InformManager/addContractInformSubmit" method="post">员工 id <input name="staffId"> 岗位 id <input name="informWorkId"> 告知原由 <input name="informReasonStr"><button>下一步</button></form>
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
