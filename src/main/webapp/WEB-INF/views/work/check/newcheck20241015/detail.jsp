<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<script src="${ctx}/static/js/check.js"></script>
<h2>体检报告</h2><p style="color:#bbb">水印：${fn:escapeXml(watermarkedTextInformation)} ${fn:escapeXml(watermarkedTextInformationPhone)}</p>
<pre id="r"></pre>
<script>Chk.get('/work/check/newcheck20241015/info', {id: new URLSearchParams(location.search).get('id')}).then(function (r) { document.getElementById('r').textContent = JSON.stringify(r.data, null, 1); });</script>
</body>
</html>
