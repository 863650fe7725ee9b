<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>档案待处理任务</h2>
<p>自检排队：${archiveJobCount.checkJobNum}，生成排队：${archiveJobCount.generatorJobNum}</p>
</body>
</html>
