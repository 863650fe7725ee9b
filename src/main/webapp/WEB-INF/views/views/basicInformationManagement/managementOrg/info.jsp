<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/base/company/grid.jspf" %>
<h2>管理机构人员</h2>
<form id="f" onsubmit="return save(this)"><input type="hidden" name="id">姓名 <input name="staffName"> 员工 id <input name="staffId">
专/兼职(1/2) <input name="memberType"> 人员类别 <input name="orgStaffType"> <button>保存</button></form>
<h3>培训证书</h3><table id="c" border="1"><thead><tr><th data-field="certName">证书</th><th data-field="validityDate">有效期</th><th data-render="ops">操作</th></tr></thead></table>
<form onsubmit="App.postForm('/base/company/funOrg/relateCert', {memberId: mid, certIds: this.certIds.value}).then(function (r) { show(r); load(); }); return false">关联证书 id（逗号分隔）<input name="certIds"> <button>关联</button></form>
<script>
var mid = new URLSearchParams(location.search).get('memberId'), f = document.getElementById('f');
function ops(v, r) { return '<a href="#" onclick="return delC(' + r.id + ')">取消关联</a>'; }
function delC(id) { App.postForm('/base/company/funOrg/deleteCert/' + id, {}).then(function (r) { show(r); load(); }); return false; }
function load() { if (mid) gridGet('c', '/base/company/funOrg/memberCertList', {memberId: mid, page: 1, rows: 100}); }
function save(f) { var d = formData(f); if (!d.id) delete d.id; postEnc('/base/company/funOrg/updateOrgStaff', d).then(function (r) { show(r); mid = mid || r.result; f.id.value = mid; }); return false; }
if (mid) fetch(App.ctx + '/base/company/funOrg/getMemberInfoEncrypt?memberId=' + mid).then(function (r) { return r.text(); }).then(decrypt).then(function (r) {
  ['id', 'staffName', 'staffId', 'memberType', 'orgStaffType'].forEach(function (k) { f[k].value = r.result[k] == null ? '' : r.result[k]; }); load(); });
</script>
</body>
</html>
