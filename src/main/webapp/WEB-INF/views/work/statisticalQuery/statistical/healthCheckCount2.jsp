<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="show.jspf" %>
<h2>体检异常统计</h2>
<h3>合计</h3><div id="all"></div>
<h3>上岗前</h3><div id="t1"></div><h3>在岗期间</h3><div id="t2"></div><h3>离岗时</h3><div id="t3"></div>
<h3>复查</h3><div id="t4"></div><h3>应急</h3><div id="t5"></div><h3>离岗后</h3><div id="t6"></div>
<script>
show('all', ${AbnormalSummList}); show('t1', ${beforeCheckData}); show('t2', ${onCheckData}); show('t3', ${leaveCheckData});
show('t4', ${reviewCheckData}); show('t5', ${emeCheckData}); show('t6', ${leftCheckData});
</script>
<p><a href="${ctx}/statistical">返回</a></p>
</body>
</html>
