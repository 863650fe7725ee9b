<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>设备证书行 - ${empty data.id ? '新增' : '编辑'}</h2>
<form id="f"><input type="hidden" name="id" value="${data.id}"><input type="hidden" name="certId" value="${deviceId}">
证书名称 id <input name="nameId" value="${data.nameId}" size="5"> ${fn:escapeXml(data.name)} <a href="${ctx}/work/certificate/selectName?nameType=3">查名称</a>
编号 <input name="certNo" value="${fn:escapeXml(data.certNo)}"> 发证机关 <input name="issuingAuthority" value="${fn:escapeXml(data.issuingAuthority)}"><br>
<c:forEach items="certCreateDate:取证日期,validityDate:有效期至,repeatData:复审日期" var="g"><c:set var="k" value="${fn:substringBefore(g, ':')}"/>
${fn:substringAfter(g, ':')} <input name="${k}" placeholder="yyyy-MM-dd" value="<fmt:formatDate value='${data[k]}' pattern='yyyy-MM-dd'/>"> </c:forEach><br>
附件文件 id <c:forEach items="${data.files}" var="x"><input name="certFiles" value="${x.fileId}" size="4"></c:forEach><input name="certFiles" size="4">
<button>保存</button> <a href="${ctx}/work/certificate/addCerDevice?id=${deviceId}">返回</a></form>
<script>
var f = document.getElementById('f'), edit = '${data.id}' !== '';
f.onsubmit = function (e) { e.preventDefault();
  var chk = edit ? {nameId: f.nameId.value, certId: '${data.id}', deviceId: '${deviceId}'} : {nameId: f.nameId.value, certId: '${deviceId}'};
  call('GET', '/work/certificate/' + (edit ? 'haveThisNameEdit' : 'haveThisNameAdd'), chk).then(function (c) {
    if (!c.result) return show(c);
    var d = new FormData(f), v = d.getAll('certFiles').filter(Boolean); d.delete('certFiles'); v.forEach(function (x) { d.append('certFiles', x); });
    App.postForm('/work/certificate/' + (edit ? 'editCertDeviceDetail' : 'addCertDeviceDetail'), d).then(function (r) { show(r); }); }); };
</script>
</body>
</html>
