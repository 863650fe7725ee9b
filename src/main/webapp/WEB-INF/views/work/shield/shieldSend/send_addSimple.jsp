<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>防护用品发放（简易登记）</h2>
<form id="f"><input type="hidden" name="id" value="${data.id}">
编号 <input name="sendNo" value="${fn:escapeXml(data.sendNo)}"> 名称 <input name="workName" value="${fn:escapeXml(data.workName)}">
发放时间 <input name="sendTime" value="<fmt:formatDate value="${data.sendTime}" pattern="yyyy-MM-dd"/>"> 发放人 <input name="senderName" value="${fn:escapeXml(data.senderName)}">
状态 <select name="status"><option value="0">进行中</option><option value="1" ${data.status == 1 ? 'selected' : ''}>已完成</option></select> 附件 id <c:forEach items="${data.files1}" var="x"><input name="files1Ids" value="${x.fileId}"> </c:forEach><input name="files1Ids"> <button>保存</button></form>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); var d = new URLSearchParams(); new FormData(this).forEach(function (v, k) { if (v || k !== 'files1Ids') d.append(k, v); }); App.postForm('/work/shield/send/info', d).then(done); };</script>
<table border="1"><tr><th>发放对象</th><th>领取人</th><th>用品</th><th>操作</th></tr>
<c:forEach items="${data.records}" var="r"><tr><td>${r.requireType == 1 ? r.requirerId : fn:escapeXml(r.requireDeptName)}</td><td>${r.fetcher}</td>
<td><c:forEach items="${r.details}" var="x">${fn:escapeXml(x.detailName)} ${x.fetchAmount}${fn:escapeXml(x.unitName)}；</c:forEach></td>
<td><a href="${ctx}/work/shield/send/record/view/${r.id}">查看</a> <a href="${ctx}/work/shield/send/record/info?id=${r.id}">编辑</a> <a href="${ctx}/work/shield/send/record/clone/${r.id}">复制</a> <a href="#" onclick="return del('/work/shield/send/record/del/${r.id}')">删除</a></td></tr></c:forEach></table>
<%@ include file="/WEB-INF/views/include/gridkit.jsp" %>
</body>
</html>
