<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>修改员工信息</h2>
<form id="staffForm">
<input type="hidden" name="id" value="${staffInfo.id}">
<p><label>姓名 <input name="staffBasicInfo.realName" required value="${fn:escapeXml(staffInfo.staffBasicInfo.realName)}"></label></p>
<p><label>学历 <input name="staffBasicInfo.education" value="${fn:escapeXml(staffInfo.staffBasicInfo.education)}"></label></p>
<p><button>保存</button> <a href="${ctx}/home/myInfo">返回</a></p>
</form>
<p id="msg" style="color:#c00"></p>
<script>
var f = document.getElementById('staffForm');
f.onsubmit = function (e) {
  e.preventDefault();
  App.postForm('/home/mystaffinfo', Object.fromEntries(new FormData(f))).then(function (r) {
    if (App.isOk(r)) location.href = App.ctx + '/home/myInfo'; else document.getElementById('msg').textContent = App.msg(r);
  });
};
</script>
</body>
</html>
