<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>企业证书 - ${empty data.id ? '新增' : '编辑'}</h2>
<form id="f"><input type="hidden" name="id" value="${data.id}"><input type="hidden" name="orgId" value="${data.orgId}">
证书名称 id <input name="nameId" value="${data.nameId}" size="5"> ${fn:escapeXml(data.name)} <a href="${ctx}/work/certificate/selectName?nameType=1">查名称</a>
编号 <input name="certificateNo" value="${fn:escapeXml(data.certificateNo)}"><br>
取证日期 <input name="certCreateDate" placeholder="yyyy-MM-dd" value="<fmt:formatDate value='${data.certCreateDate}' pattern='yyyy-MM-dd'/>">
有效期至 <input name="validityDate" placeholder="yyyy-MM-dd" value="<fmt:formatDate value='${data.validityDate}' pattern='yyyy-MM-dd'/>">
复审日期 <input name="repeatData" placeholder="yyyy-MM-dd" value="<fmt:formatDate value='${data.repeatData}' pattern='yyyy-MM-dd'/>"><br>
附件文件 id <c:forEach items="${data.files}" var="x"><input name="certFiles" value="${x.fileId}" size="4"></c:forEach><input name="certFiles" size="4">
<button>保存</button> <a href="${ctx}/work/certificate/${isExpire ? 'expireCertCompList' : 'certCompList'}">返回</a></form>
<script>
var f = document.getElementById('f');
f.onsubmit = function (e) { e.preventDefault(); var d = new FormData(f), v = d.getAll('certFiles').filter(Boolean); d.delete('certFiles'); v.forEach(function (x) { d.append('certFiles', x); });
  App.postForm('/work/certificate/addCertificateCompany', d).then(function (r) { show(r); }); };
</script>
</body>
</html>
