<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>隐患信息</h2>
<p>编号 ${entityId} <c:if test="${finished}">已完成</c:if> 楼栋 ${hasBuilding} 人员 ${hasStaff}</p>
<c:forEach items="${reform.aceptanceList}" var="a"><p>整改记录 ${a.id}：${fn:escapeXml(a.reformDirectorName)} 状态 ${a.status}</p></c:forEach>
<c:if test="${page_editable != false}">
<form id="f"><label> <input type="hidden" name="id" value="${fn:escapeXml(reform.id)}"></label> <label>编号 <input name="reformItemSn" value="${fn:escapeXml(reform.reformItemSn)}"></label> <label>隐患名称 <input name="reformItemName" value="${fn:escapeXml(reform.reformItemName)}"></label> <label>等级(1/2) <input name="reformItemLevel" value="${fn:escapeXml(reform.reformItemLevel)}"></label> <label>来源 <input name="reformItemSource" value="${fn:escapeXml(reform.reformItemSource)}"></label> <label>发现人id <input name="finder" value="${fn:escapeXml(reform.finder)}"></label> <button>保存</button></form>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); App.postForm('/work/reform/basic', new FormData(this)).then(function (r) { alert(App.msg(r) || (App.isOk(r) ? '保存成功' : '保存失败')); }); };</script>
<button onclick="App.postForm('/work/reform/basic/validate', new FormData(document.getElementById('f'))).then(function (r) { alert(App.msg(r) || '校验通过'); })">校验</button>
</c:if>
</body>
</html>
