<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>风险分类分级评定</h2>
<p>本企业尚未进行评定。</p>
<a href="${ctx}/work/judge/create">开始评定</a>
</body>
</html>
