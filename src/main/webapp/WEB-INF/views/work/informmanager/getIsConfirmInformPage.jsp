<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>确认告知（${changWorkStatus == 6 ? "离职" : "入职/转岗"}）员工 ${noInformStaff.staffId} 岗位 ${noInformStaff.workInfoId}</h2><form onsubmit="return sub(this, '/work/informmanager/InformManager/isConfirmInformSubmit')"><input type="hidden" name="staffId" value="${noInformStaff.staffId}"><input type="hidden" name="informWorkId" value="${noInformStaff.workInfoId}">告知原由 <input name="informReasonStr"><button>告知</button></form><form onsubmit="return sub(this, '/work/informmanager/InformManager/deleteNoInformStaffByIdAndStaffIdAndStatusAndWorkInfoId')"><input type="hidden" name="id" value="${noInformStaff.id}"><input type="hidden" name="staffId" value="${noInformStaff.staffId}"><input type="hidden" name="workInfoId" value="${noInformStaff.workInfoId}"><input type="hidden" name="changWorkStatus" value="${changWorkStatus}"><button>${changWorkStatus == 6 ? "删除" : "忽略"}</button></form>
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
