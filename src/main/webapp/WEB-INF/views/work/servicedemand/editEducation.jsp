<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>编辑职业卫生培训需求（${fn:escapeXml(am.fullname)}）</h2><form onsubmit="return sub(this, '/work/servicedemand/editEducationTrainServiceDemand')">编号 <input name="id" value="${fn:escapeXml(vo.id)}"> 标题 <input name="title" value="${fn:escapeXml(vo.title)}"> 所在地区 id <input name="locationAreaId" value="${fn:escapeXml(vo.locationAreaId)}"> 详细地址 <input name="locationDetail" value="${fn:escapeXml(vo.locationDetail)}"> 培训人数 <input name="trainNum" value="${fn:escapeXml(vo.trainNum)}"> 联系人 <input name="contactName" value="${fn:escapeXml(vo.contactName)}"> 电话 <input name="contactTel" value="${fn:escapeXml(vo.contactTel)}"> <button>保存</button></form>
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
