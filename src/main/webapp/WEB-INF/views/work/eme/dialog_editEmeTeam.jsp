<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="/WEB-INF/views/work/include/grid.jspf" %>
<h2>领导机构 - 编辑</h2>
<form id="f"><input type="hidden" name="id" value="${emeTeam.id}">
名称 <input name="teamName" value="${fn:escapeXml(emeTeam.teamName)}"> 日常管理部门 id <input name="manageDept" value="${emeTeam.manageDept}" size="4">
成立时间 <input name="settingTime" placeholder="yyyy-MM-dd" value="<fmt:formatDate value='${emeTeam.settingTime}' pattern='yyyy-MM-dd'/>">
文件 id <c:forEach items="${fn:split(emeTeam.deptFile, ',')}" var="x"><input name="fileId" value="${x}" size="4"></c:forEach><input name="fileId" size="4">
<button>保存</button> <a href="${ctx}/work/eme/emeteam">返回</a></form>
<script>submitForm(document.getElementById('f'), '/work/eme/emeteam/editteam');</script>
</body>
</html>
