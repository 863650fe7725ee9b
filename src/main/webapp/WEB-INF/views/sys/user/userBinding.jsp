<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>账号绑定</h2>
<p>账号：${fn:escapeXml(user.username)}　已绑定手机：<span id="cur">${empty user.mobile ? '未绑定' : fn:escapeXml(user.mobile)}</span></p>
<form id="f" autocomplete="off">
<p><label>手机号 <input name="mobile" required></label> <button type="button" id="send">发送验证码</button></p>
<p><label>短信验证码 <input name="vcode" required size="6"></label></p>
<p><label>图形验证码 <input name="validateCode" required size="4"></label> <img id="cap" src="${ctx}/login/captcha" alt="验证码" onclick="this.src='${ctx}/login/captcha?'+Date.now()"></p>
<p><button type="submit">绑定</button> <span class="msg" style="color:#c00"></span></p>
</form>
<script>
var f = document.getElementById('f'), m = f.querySelector('.msg');
document.getElementById('send').onclick = function () {
  fetch(App.ctx + '/sys/user/sendVcode?mobile=' + encodeURIComponent(f.mobile.value), {headers: {'X-Requested-With': 'XMLHttpRequest'}})
    .then(function (r) { return r.json(); }).then(function (r) { m.textContent = App.msg(r); });
};
f.onsubmit = function (e) {
  e.preventDefault();
  App.postForm('/sys/user/binding', new FormData(f)).then(function (r) {
    if (App.isOk(r)) { document.getElementById('cur').textContent = r.result; m.textContent = '绑定成功'; } else { m.textContent = App.msg(r); document.getElementById('cap').onclick(); }
  });
};
</script>
</body>
</html>
