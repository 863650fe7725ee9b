<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>修改密码</h2>
<form id="pw" autocomplete="off">
<p><label>原密码 <input name="oldPassword" type="password" required></label></p>
<p><label>新密码 <input name="newPassword" type="password" required></label></p>
<p><label>确认新密码 <input name="confirm" type="password" required></label></p>
<p><button type="submit">修改</button> <span class="msg" style="color:#c00"></span></p>
</form>
<script>
(function () {
  var f = document.getElementById('pw'), m = f.querySelector('.msg');
  f.onsubmit = function (e) {
    e.preventDefault();
    if (f.newPassword.value !== f.confirm.value) { m.textContent = '两次输入的新密码不一致'; return; }
    App.postForm('/sys/user/changePass', {oldPassword: App.md5(f.oldPassword.value), newPassword: App.md5(f.newPassword.value)})
      .then(function (r) { m.textContent = App.msg(r); if (App.isOk(r)) setTimeout(function () { location.href = App.ctx + '/login'; }, 1500); });
  };
})();
</script>
</body>
</html>
