<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>编辑安装日期</h2>
<form id="editForm" action="/onlineMonitor/saveDeviceInfo">
<input type="hidden" name="id" value="${data.id}">
<p><label>安装日期 <input name="installDate" type="date" required value="<fmt:formatDate value='${data.installDate}' pattern='yyyy-MM-dd'/>"></label></p>
<p><button>保存</button> <a href="${ctx}/onlineMonitor/view?id=${data.id}">返回</a></p>
</form>
<%@ include file="editForm.jspf" %>
