<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>添加持证人</h2>
<form id="f"><input type="hidden" name="certId" value="${certId}">
状态 <input name="status" size="2"> 发证机关 <input name="issuingAuthority"> 初领日期 <input name="collectionDate" placeholder="yyyy-MM-dd">
取证日期 <input name="certCreateDate" placeholder="yyyy-MM-dd"> 有效期至 <input name="validityDate" placeholder="yyyy-MM-dd"> 复审日期 <input name="repeatData" placeholder="yyyy-MM-dd"><br>
<c:forEach begin="0" end="2" var="i">员工 id <input name="staffs[${i}].staffId" size="4"> <button type="button" onclick="staff(${i})">取员工</button>
姓名 <input name="staffs[${i}].staffName"> 类别 <input name="staffs[${i}].staffType" size="2"> 证书编号 <input name="staffs[${i}].certNo"> 附件 id <input name="certFiles${i}" size="4"><br></c:forEach>
<button>保存</button> <a href="${ctx}/work/certificate/editCerStaff?id=${certId}">返回</a></form>
<script>
var f = document.getElementById('f');
function staff(i) { call('GET', '/work/certificate/getStaff', {id: f['staffs[' + i + '].staffId'].value}).then(function (r) { if (r.result) f['staffs[' + i + '].staffName'].value = r.result.staffName; }); }
f.onsubmit = function (e) { e.preventDefault(); var d = new FormData(f);
  [].slice.call(f.elements).forEach(function (el) { if (el.name && !el.value) d.delete(el.name); });
  App.postForm('/work/certificate/addGetCertStaff', d).then(function (r) { show(r); }); };
</script>
</body>
</html>
