<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>选择评价</h2>
<p>在三同时项目中选择已完成的评价后，把其编号填入项目表单。</p>
<a href="javascript:history.back()">返回</a>
</body>
</html>
