<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h3>危害因素</h3>
<form action="${ctx}/toole/plugIns/sselect/harmfactors-listdata" target="list"><input name="parameter" placeholder="名称"> <input type="hidden" name="selectIds" value="${fn:escapeXml(selectIds)}">
<input name="harmTypes" placeholder="类别（逗号分隔）" value="${fn:escapeXml(harmType)}"> <button>查询</button></form>
<iframe name="list" src="${ctx}/toole/plugIns/sselect/harmfactors-listdata?selectIds=${fn:escapeXml(selectIds)}&harmTypes=${fn:escapeXml(harmType)}" style="width:100%;height:30em"></iframe>
</body>
</html>
