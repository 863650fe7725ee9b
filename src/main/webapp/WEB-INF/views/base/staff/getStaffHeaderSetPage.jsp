<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<script src="${ctx}/static/js/staff.js"></script>
<h2>列表列设置</h2>
<form id="f"><c:forEach items="${headers}" var="h"><label><input type="checkbox" value="${h.headerValue}" ${h.isSelect ? 'checked' : ''}>${h.headerName}</label> </c:forEach>
<button>保存</button></form><p id="m"></p>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault();
var v = [].map.call(document.querySelectorAll('#f input:checked'), function (c) { return c.value; }).join(',');
App.postForm('/base/staff/staffInfo/submitStaffHeaderSets', {isThirdParty: '${isThirdParty}', headerValues: v}).then(Staff.show); };</script>
</body>
</html>
