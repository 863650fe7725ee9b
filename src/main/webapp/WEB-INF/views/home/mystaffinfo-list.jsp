<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>我的个人信息</h2>
<p>${isThirdParty == 'true' ? '第三方人员' : '本单位员工'}</p>
<p><a href="${ctx}/home/myInfo">查看个人信息</a> | <a href="${ctx}/home/mystaffinfo/add">完善员工信息</a></p>
</body>
</html>
