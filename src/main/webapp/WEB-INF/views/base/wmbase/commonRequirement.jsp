<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>警示标识常见要求</h2>
<ul><li>在产生职业病危害的作业场所入口处或岗位的醒目位置设置相应的警示标识。</li>
<li>存在或产生高毒物品的作业岗位设置职业病危害告知卡。</li>
<li>警示标识应定期检查，破损、褪色的及时维护更换。</li></ul>
<p><a href="${ctx}/wmbase/index">返回</a></p>
</body>
</html>
