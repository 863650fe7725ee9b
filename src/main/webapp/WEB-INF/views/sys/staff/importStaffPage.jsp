<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>多企业人员导入（每个工作表名为企业名称）</h2><form action="${ctx}/sys/importStaff" method="post">文件id <input name="fileId"> <button>导入</button></form>
</body>
</html>
