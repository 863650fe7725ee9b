<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>通过绑定手机找回密码</h2>
<form id="fb" autocomplete="off" onsubmit="return false">
<p><label>账号 <input name="username" required></label> <button type="button" id="send">发送验证码</button></p>
<p><label>短信验证码 <input name="vcode" size="6"></label> <button type="button" id="check">校验</button></p>
<p><label>新密码 <input name="password" type="password"></label>（须含大小写字母、数字和特殊字符 !@#$%^&amp;*）</p>
<p><label>确认新密码 <input name="password2" type="password"></label> <button type="button" id="change">修改密码</button></p>
<p class="msg" style="color:#c00"></p>
</form>
<p><a href="${ctx}/login">返回登录</a></p>
<script>
(function () {
  var f = document.getElementById('fb'), m = f.querySelector('.msg');
  function user() { return f.username.value.trim(); }
  function show(r) { m.textContent = App.msg(r) || (App.isOk(r) ? '操作成功' : '操作失败'); return App.isOk(r); }
  function call(url, data) {
    if (!user()) { m.textContent = '请输入账号'; return Promise.resolve({state: 'fail'}); }
    data.username = user();
    return App.postEncrypted(url, data).then(show);
  }
  document.getElementById('send').onclick = function () { call('/login/next/sendVcodeByUsername', {}); };
  document.getElementById('check').onclick = function () {
    call('/login/next/check3', {vcode: f.vcode.value.trim()}).then(function (ok) {
      if (ok) m.textContent = '验证通过，请设置新密码';
    });
  };
  document.getElementById('change').onclick = function () {
    var p = f.password.value;
    if (p !== f.password2.value) { m.textContent = '两次输入的新密码不一致'; return; }
    if (!/[0-9]/.test(p) || !/[a-z]/.test(p) || !/[A-Z]/.test(p) || !/[!@#$%^&*]/.test(p)) {
      m.textContent = '新密码须含大小写字母、数字和特殊字符'; return;
    }
    call('/login/next/changePass', {password: App.md5(p)});
  };
})();
</script>
</body>
</html>
