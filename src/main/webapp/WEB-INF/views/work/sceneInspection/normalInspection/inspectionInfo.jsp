<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>检查 ${fn:escapeXml(entity.inspectionNo)}</h2>
<p>动作 ${actionStatus} <c:if test="${finished}">已完成</c:if> 检查表 ${hasInspectionTable} 区域 ${hasArea} 人员 ${hasStaff}</p>
<c:if test="${page_editable != false}">
<form id="f"><label> <input type="hidden" name="id" value="${fn:escapeXml(entity.id)}"></label> <label>编号 <input name="inspectionNo" value="${fn:escapeXml(entity.inspectionNo)}"></label> <label>类型 <input name="inspectionType" value="${fn:escapeXml(entity.inspectionType)}"></label> <label>检查范围(${inspectioType1Enum} 职业卫生,${inspectionType} 隐患排查) <input name="inspectionType1" value="${fn:escapeXml(entity.inspectionType1)}"></label> <label>工作名称 <input name="workName" value="${fn:escapeXml(entity.workName)}"></label> <label>检查时间(yyyy/MM/dd) <input name="inspectionActualTime" value="<fmt:formatDate value="${entity.inspectionActualTime}" pattern="yyyy/MM/dd"/>"></label> <label>状态(3 完成) <input name="status" value="${fn:escapeXml(entity.status)}"></label> <label>负责人id <input name="inspectionDirector" value="${fn:escapeXml(entity.inspectionDirector)}"></label> <button>保存</button></form>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); App.postForm('/work/scene/normal/save', new FormData(this)).then(function (r) { alert(App.msg(r) || (App.isOk(r) ? '保存成功' : '保存失败')); }); };</script>
<button onclick="App.postForm('/work/scene/normal/validate', new FormData(document.getElementById('f'))).then(function (r) { alert(App.msg(r) || '可以完成'); })">完成校验</button>
</c:if>
<a href="${ctx}/work/reform/sourceType/1/sourceId/${entity.id}?sourceNo=${entity.inspectionNo}">隐患</a>
</body>
</html>
