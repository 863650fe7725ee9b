<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>岗位危害因素 ${fn:escapeXml(workName)}</h2><p>可选岗位（已有） ${wriList}；来源分隔 ${HAZ_SOURCE_SPLIT} / ${MORE_HAZ_SOURCE_SPLIT}</p><form onsubmit="return sub(this, '/work/harmfactor/work/saveHarmfactorWork')"><input type="hidden" name="workHarmfactorId" value="${hwInfo.id}">岗位 id <input name="workId" value="${hwInfo.workId}"> 接触方式 <input name="contactType" value="${hwInfo.contactType}" size="2"> 克隆 <input type="checkbox" name="isClone" value="true"><br>危害因素 JSON <textarea name="datas" cols="60">[{&quot;harmId&quot;:8206,&quot;hazardSource&quot;:&quot;~@~打磨~@~1&quot;}]</textarea> 删除的因素 id <input name="deleteMetaHarmId"><button>保存</button></form><form onsubmit="return sub(this, '/work/harmfactor/work/add')">岗位 id <input name="workId"> 接触方式 <input name="contactType"> <button>新增主记录</button></form><form onsubmit="return sub(this, '/work/harmfactor/work/saveCloneHarmfactorWork')">源岗位 id <input name="clonedWorkId"> 目标岗位 id <input name="newWorkId"> <button>克隆</button></form>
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
