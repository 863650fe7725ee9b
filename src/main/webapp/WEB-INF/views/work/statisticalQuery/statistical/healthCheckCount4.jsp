<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="show.jspf" %>
<h2>多个部门/岗位体检趋势（${thisyear} 年止）</h2>
<p>年份：<span id="years"></span></p>
<h3>全部</h3><div id="all"></div>
<h3>所选部门/岗位</h3><div id="groups"></div>
<script>
document.getElementById('years').textContent = ${years}.join(' ');
show('all', ${yearCountList});
show('groups', ${deptOrworkPhcCountList});
</script>
<p><a href="${ctx}/statistical">返回</a></p>
</body>
</html>
