<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<c:set var="title" value="体检工作"/><c:set var="action" value="/work/check/info"/>
<h2>${title}</h2>
<form id="f"><input type="hidden" name="id" value="${data.id}"><input type="hidden" name="no" value="${data.no}">
<p>编号 ${fn:escapeXml(data.no)}</p>
<p>名称 <input name="workName" value="${fn:escapeXml(data.workName)}"> 体检时间 <input type="date" name="checkDate" value="<fmt:formatDate value="${data.checkDate}" pattern="yyyy-MM-dd"/>">
开始 <input type="date" name="beginTime" value="<fmt:formatDate value="${data.beginTime}" pattern="yyyy-MM-dd"/>"> 结束 <input type="date" name="endTime" value="<fmt:formatDate value="${data.endTime}" pattern="yyyy-MM-dd"/>"></p>
<p>负责人（人员 id）<input name="manager" value="${data.manager}"> 部门 <input name="orgId" value="${data.orgId}${ownOrgIds}"></p>
<c:forEach items="${checkTypes}" var="t" varStatus="s"><c:set var="sel" value=""/><c:set var="need" value=""/>
<c:forEach items="${data.checkTypes}" var="x"><c:if test="${x.checkType == t.code}"><c:set var="sel" value="selected"/><c:set var="need" value="${x.needCheckTotal}"/></c:if></c:forEach>
<p><select name="checkTypes[${s.index}].checkType" ${checkTypeEditableFlag ? '' : 'disabled'}><option value="">不含</option><option value="${t.code}" ${sel}>${t.name}</option></select><c:if test="${!checkTypeEditableFlag and not empty sel}"><input type="hidden" name="checkTypes[${s.index}].checkType" value="${t.code}"></c:if>
计划人数 <input name="checkTypes[${s.index}].needCheckTotal" value="${need}"></p></c:forEach>
<p>报告附件 id <c:forEach items="${data.reportFiles}" var="x"><input name="reportFilesIds" value="${x.fileId}"> </c:forEach><input name="reportFilesIds"> <input name="reportFilesIds"></p>
<button>保存</button> <button type="button" onclick="App.postForm('/work/check/checkData', new FormData(f)).then(Chk.msg)">核对人数</button></form>
<p id="m"></p>
<script>var f = document.getElementById('f'); Chk.form(f, '${action}');</script>
</body>
</html>
