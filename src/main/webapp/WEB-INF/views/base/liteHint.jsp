<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>提示</h2>
<p>当前为轻量版，该功能暂未开放，如需使用请联系客服升级。</p>
<p><a href="${ctx}/home">返回首页</a></p>
</body>
</html>
