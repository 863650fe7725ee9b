<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/work/planyear/inc.jspf" %>
<h2>一键提醒</h2>
<p>待提醒：${empty reminder ? '无' : fn:escapeXml(reminder)}</p>
<form id="f"><input type="hidden" name="planId" value="${fn:escapeXml(param.id)}"><button>全部提醒</button></form>
<script>PY.form(document.getElementById('f'), location.pathname.indexOf('/daily/') >= 0 ? '/daily/sendMoreMessage' : '/sendMoreMessage');</script>
</body>
</html>
