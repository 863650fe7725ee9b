<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>${summ.year}年培训汇总</h2><table border="1"><tr><th>培训计划</th><th>已完成</th><th>参加人次</th><th>受训人数</th><th>已完成总结</th></tr>
<tr><td>${summ.planNum}</td><td>${summ.finishNum}</td><td>${summ.attendNum}</td><td>${summ.staffNum}</td><td>${summ.summarizeNum}</td></tr></table>
<p><a href="${ctx}/work/trainSummarize/unFinishedList">进行中的总结</a> <a href="${ctx}/work/trainSummarize/finishedList">已完成的总结</a></p>
</body>
</html>
