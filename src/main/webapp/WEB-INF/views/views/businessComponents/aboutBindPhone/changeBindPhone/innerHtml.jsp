<%@ page pageEncoding="UTF-8" import="cn.belrilia.modules.health.bind.enums.UserBindLogTypeEnum" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>修改绑定手机号</h2>
<p>修改前请先验证当前绑定的手机号。</p>
<form id="rb" autocomplete="off">
<p>当前绑定手机：${fn:escapeXml(principal.bindTel)} <button type="button" class="send">发送验证码</button></p>
<p><label>短信验证码 <input name="vcode" required size="6"></label> <button type="submit">验证</button></p>
<p class="msg" style="color:#c00"></p>
</form>
<script>
App.smsCheck(document.getElementById('rb'), '${UserBindLogTypeEnum.REBIND.value}', '/login/next/check2', function () {
  document.querySelector('#rb .msg').textContent = '手机验证通过（30 分钟内有效）';
});
</script>
</body>
</html>
