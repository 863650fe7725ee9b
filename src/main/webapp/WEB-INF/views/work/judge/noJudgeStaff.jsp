<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>风险分类分级评定</h2>
<p>本企业已有其他人员填写过评定，请勿重复填写。</p>
<a href="${ctx}/work/judge/create">仍然新建</a> <a href="${ctx}/work/judge/historyJudge">历史评定</a>
</body>
</html>
