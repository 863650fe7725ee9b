<%@ page pageEncoding="UTF-8" import="cn.belrilia.modules.health.enums.material.EhsWrapperTypeEnum" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>EHS 信息</h2>
<form id="f"><input type="hidden" name="materialId" value="${material.id}">
<p><label><input type="checkbox" name="isHazard" value="true"> 危险化学品</label> <label><input type="checkbox" name="isHarm" value="true"> 含职业病危害因素</label>
危害因素 id（逗号分隔） <input name="harmfactorid"></p>
<p>包装类别 <select name="wrapperType"><option value=""></option><c:forEach items="${EhsWrapperTypeEnum.values()}" var="t"><option value="${t.value}">${t.name}</option></c:forEach></select> 危险类别 <input name="dangerCategory"> 健康危害 <input name="harmContent"> 备注 <input name="remark"></p>
<button type="submit">保存</button> <a href="${ctx}/material/view/${material.id}">查看</a></form>
<%@ include file="/WEB-INF/views/base/matter/form.jspf" %>
<script>
bind('f', '/material/editEhsSave', ['harmfactorid']);
</script>
</body>
</html>
