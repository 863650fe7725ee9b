<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>整改与验收</h2>
<p>隐患：${fn:escapeXml(entity.reformItemBasic.reformItemName)} 记录 ${entityId} 可编辑 ${page_editable} <c:if test="${finished}">已完成</c:if></p>
<c:forEach items="${entity.reformItemBasic.aceptanceList}" var="a"><p>第 ${a.id} 轮：${fn:escapeXml(a.reformDirectorName)} 状态 ${a.status} <a href="#" onclick="return act('/work/reform/${entity.reformItemId}/acceptance/${a.id}',null,'DELETE')">删除</a></p></c:forEach>
<form id="f"><label> <input type="hidden" name="id" value="${fn:escapeXml(entity.id)}"></label> <label> <input type="hidden" name="reformItemId" value="${fn:escapeXml(entity.reformItemId)}"></label> <label>状态(${draffValue}/${completeValue}) <input name="status" value="${fn:escapeXml(entity.status)}"></label> <label>整改负责人 <input name="reformDirectorName" value="${fn:escapeXml(entity.reformDirectorName)}"></label> <label>整改措施 <input name="reformMeasure" value="${fn:escapeXml(entity.reformMeasure)}"></label> <label>实际完成时间 <input type="date" name="actualFinishTime" value="<fmt:formatDate value="${entity.actualFinishTime}" pattern="yyyy-MM-dd"/>"></label> <label>验收负责人 <input name="acceptanceDirectorName" value="${fn:escapeXml(entity.acceptanceDirectorName)}"></label> <label>验收结果(1合格/2不合格) <input name="acceptanceResult" value="${fn:escapeXml(entity.acceptanceResult)}"></label> <button>保存</button></form>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); App.postForm('/work/reform/${entity.reformItemId}/acceptance', new FormData(this)).then(function (r) { alert(App.msg(r) || (App.isOk(r) ? '保存成功' : '保存失败')); }); };</script>
<script>
function act(url, data, method) {
  var p = method ? fetch(App.ctx + url, {method: method, headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.text(); }) : App.postForm(url, data);
  p.then(function (r) { alert(typeof r === 'string' ? r : (App.msg(r) || (App.isOk(r) ? '操作成功' : '操作失败'))); });
  return false;
}
</script>
</body>
</html>
