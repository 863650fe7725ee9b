<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>选择特征</h2>
<c:forEach items="${allFeatures}" var="f"><label><input type="checkbox" value="${f.id}" ${f.isChecked ? 'checked' : ''}> ${fn:escapeXml(f.featureName)}（${f.groupId}）</label> </c:forEach>
<form id="f"><label>自定义特征 <input name="featureName"></label> <label>分组(${range.value}/${inspectionType.value}/${subType.value}) <input name="groupId"></label> <button>添加</button></form>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); App.postForm('/work/scene/inspectionTable/feature/comtomer', new FormData(this)).then(function (r) { alert(App.msg(r) || (App.isOk(r) ? '保存成功' : '保存失败')); }); };</script>
</body>
</html>
