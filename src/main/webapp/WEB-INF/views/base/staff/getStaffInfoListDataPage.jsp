<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>人员列表（按列设置）</h2>
<table id="t" border="1"><thead><tr>
<c:if test="${headers['1'].isSelect}"><th data-field="realName">姓名</th></c:if><c:if test="${headers['2'].isSelect}"><th data-field="idCard">身份证号</th></c:if>
<c:if test="${headers['3'].isSelect}"><th data-field="mobile">手机号</th></c:if><c:if test="${headers['4'].isSelect}"><th data-field="orgName">部门</th></c:if>
<c:if test="${headers['5'].isSelect}"><th data-field="workName">岗位</th></c:if><c:if test="${headers['6'].isSelect}"><th data-field="otherCompany">所属单位</th></c:if>
</tr></thead></table>
<script>App.fillTable('t', '/base/staff/staffInfo/listData', {page: 1, rows: 100, isThirdParty: '${isThirdParty}', outsource: '${outsource}', otherWorkId: '${otherWorkId}', otherWorkState: '${workStatus}'});</script>
</body>
</html>
