<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>职业健康查询说明</h2>
<p>本系统的职业健康数据包括：从业人员职业健康检查（上岗前、在岗、离岗）、疑似职业病与职业禁忌证、职业病诊断与鉴定、工作场所危害因素检测、培训与档案情况。</p>
<p>查询结果按当前登录企业统计，本年与上年分列；数据来自企业录入及监管端上报。</p>
<p><a href="${ctx}/home">返回首页</a></p>
</body>
</html>
