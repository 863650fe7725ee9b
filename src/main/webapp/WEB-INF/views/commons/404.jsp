<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>404 页面不存在</h2>
<p>您访问的页面不存在或登录页未配置。</p>
<p><a href="${ctx}/home">返回首页</a> <a href="${ctx}/login">重新登录</a></p>
</body>
</html>
