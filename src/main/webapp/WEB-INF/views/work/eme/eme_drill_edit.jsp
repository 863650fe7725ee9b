<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>应急演练 - 编辑</h2>
<form id="f"><input type="hidden" name="id" value="${data.id}"><input type="hidden" name="orgId" value="${data.orgId}">
编号 <input name="no" value="${fn:escapeXml(data.no)}"> 名称 <input name="name" value="${fn:escapeXml(data.name)}"> 类型 <input name="typeName" value="${fn:escapeXml(data.typeName)}"><br>
演练时间 <input name="startTime" placeholder="yyyy-MM-dd" value="<fmt:formatDate value='${data.startTime}' pattern='yyyy-MM-dd'/>">
负责人员工 id <input name="manager" value="${data.manager}" size="4"> 地点 <input name="place" value="${fn:escapeXml(data.place)}">
状态 <select name="status"><option value="0">未完成</option><option value="1" ${data.status == 1 ? 'selected' : ''}>已完成</option></select><br>
<c:forEach items="schemes:方案,sumarries:总结,records:记录,others:其他" var="g"><c:set var="k" value="${fn:substringBefore(g, ':')}"/>
${fn:substringAfter(g, ':')}文件 id <c:forEach items="${data[k]}" var="x"><input name="${k}Ids" value="${x.fileId}" size="4"></c:forEach><input name="${k}Ids" size="4"> </c:forEach><br>
<button>保存</button> <a href="${ctx}/work/eme/emeDrill">返回</a></form>
<script>submitForm(document.getElementById('f'), '/work/eme/emeDrill/info');</script>
</body>
</html>
