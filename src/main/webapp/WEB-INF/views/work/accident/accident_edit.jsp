<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>事故 - 编辑</h2>
<form id="f"><input type="hidden" name="id" value="${data.id}"><input type="hidden" name="orgId" value="${data.orgId}">
编号 <input name="no" value="${fn:escapeXml(data.no)}"> 名称 <input name="name" value="${fn:escapeXml(data.name)}"><br>
等级 <select name="levelId"><c:forEach items="${levelList}" var="l"><option value="${l.id}" ${l.id == data.levelId ? 'selected' : ''}>${fn:escapeXml(l.name)}</option></c:forEach></select>
<a href="#" onclick="var n = prompt('新等级名称'); return n ? call('POST', '/work/accident/level/info', {name: n}).then(function (r) { show(r, function () { location.reload(); }); }) : false">新增等级</a><br>
事发时间 <input name="happenTime" placeholder="yyyy-MM-dd" value="<fmt:formatDate value='${data.happenTime}' pattern='yyyy-MM-dd'/>">
地点 <input name="place" value="${fn:escapeXml(data.place)}"><br>经过 <textarea name="description">${fn:escapeXml(data.description)}</textarea><br>
状态 <select name="status"><option value="0">未完成</option><option value="1" ${data.status == 1 ? 'selected' : ''}>已完成</option></select><br>
照片文件 id <c:forEach items="${data.photos}" var="x"><input name="photosIds" value="${x.fileId}" size="4"></c:forEach><input name="photosIds" size="4">
报告 <c:forEach items="${data.reports}" var="x"><input name="reportsIds" value="${x.fileId}" size="4"></c:forEach><input name="reportsIds" size="4">
其他 <c:forEach items="${data.others}" var="x"><input name="othersIds" value="${x.fileId}" size="4"></c:forEach><input name="othersIds" size="4"><br>
<button>保存</button> <a href="${ctx}/work/accident">返回</a></form>
<script>
var f = document.getElementById('f');
f.onsubmit = function (e) { e.preventDefault(); var d = new FormData(f); ['photosIds', 'reportsIds', 'othersIds'].forEach(function (k) { var v = d.getAll(k).filter(Boolean); d.delete(k); v.forEach(function (x) { d.append(k, x); }); });
  App.postForm('/work/accident/info', d).then(function (r) { show(r); }); };
</script>
</body>
</html>
