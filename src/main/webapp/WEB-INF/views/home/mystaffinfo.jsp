<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>我的个人信息</h2>
<c:choose>
<c:when test="${not empty staffInfo}">
<table>
<tr><th align="left">姓名</th><td>${fn:escapeXml(staffInfo.staffName)}</td></tr>
<tr><th align="left">学历</th><td>${fn:escapeXml(staffInfo.staffBasicInfo.education)}</td></tr>
</table>
<p><a href="${ctx}/home/mystaffinfo/add">修改</a></p>
</c:when>
<c:otherwise>
<h3>新增员工信息</h3>
<form id="staffForm">
<p><label>姓名 <input name="staffBasicInfo.realName" required></label></p>
<p><label>学历 <select name="staffBasicInfo.education"><c:forEach items="${educationParam}" var="p">
<option>${fn:escapeXml(p.paramName)}</option></c:forEach></select></label></p>
<p><button>保存</button></p>
</form>
<h3>关联现有员工</h3>
<form id="relateForm"><label>员工编号 <input name="relateStaffId" required></label> <button>关联</button></form>
</c:otherwise>
</c:choose>
<p id="msg" style="color:#c00"></p>
<script>
function bind(id, url) {
  var f = document.getElementById(id);
  if (f) f.onsubmit = function (e) {
    e.preventDefault();
    App.postForm(url, Object.fromEntries(new FormData(f))).then(function (r) {
      if (App.isOk(r)) location.href = App.ctx + '/home/myInfo'; else document.getElementById('msg').textContent = App.msg(r);
    });
  };
}
bind('staffForm', '/home/mystaffinfo');
bind('relateForm', '/home/mystaffinfo/relate');
</script>
</body>
</html>
