<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>检查表 ${fn:escapeXml(entity.tableName)}</h2>
<p>可编辑 ${page_editable} 特征 ${fn:length(rangFeaturesList)}/${fn:length(inspectionTypeFeaturesList)}</p>
<c:forEach items="${entity.itemCustomList}" var="i" varStatus="s"><p>${s.count}. ${fn:escapeXml(i.itemContent)} <a href="#" onclick="return del(${i.id})">删除</a></p></c:forEach>
<c:if test="${page_editable != false}">
<form id="f"><input type="hidden" name="id" value="${entity.id}"><input type="hidden" name="deleteItemIds" id="del"> <label>名称 <input name="tableName" value="${fn:escapeXml(entity.tableName)}"></label> <label>类别 <input name="tableNativeCode" value="${entity.tableNativeCode}"></label> <label>新检查项 <input name="itemCustomList[0].itemContent"></label> <button>保存</button></form>
</c:if>
<a href="${ctx}/work/scene/inspectionTable/platform?tableId=${entity.id}">从法标添加</a>
<script>
function del(id) { document.getElementById('del').value += id + ','; return false; }
var f = document.getElementById('f'); if (f) f.onsubmit = function (e) { e.preventDefault(); App.postForm('/work/scene/inspectionTable/save', new FormData(f)).then(function (r) { alert(App.isOk(r) ? '保存成功' : App.msg(r)); location.reload(); }); };
</script>
</body>
</html>
