<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<%@ include file="js.jspf" %>
<h2>${fn:escapeXml(device.deviceName)}（${fn:escapeXml(years)} 年）</h2>
<p>编号 ${fn:escapeXml(device.deviceNo)}，型号 ${fn:escapeXml(device.deviceModel)}，分类 ${fn:escapeXml(type.typeName)}，
状态 <c:forEach items="${state}" var="s"><c:if test="${s.value == device.deviceState}">${s.name}</c:if></c:forEach>，安装区域 ${fn:escapeXml(areaFullName)}</p>
<p>特种设备 ${device.isSpecial ? '是' : '否'}：${fn:escapeXml(special.equipCategory)} ${fn:escapeXml(special.registerNo)}；放射设备 ${device.isRadiation ? '是' : '否'} ${fn:escapeXml(special.nuclideName)}</p>
<p><a href="${ctx}/device/edit/${device.id}">编辑</a></p>
<%@ include file="rows.jspf" %>
</body>
</html>
