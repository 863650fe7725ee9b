<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>导入培训记录</h2><p>列：培训名称、培训日期(yyyy-MM-dd)、姓名、学时</p>
<form method="post" action="${ctx}/work/trainCount/importTrainInfo">已上传的文件 id <input name="fileId"> <button>导入</button></form>
</body>
</html>
