<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>自查评定 #${recordId}</h2><%@ include file="/WEB-INF/views/base/selfjudge/include/js.jsp" %>

<p>系统数据：管理制度 ${msInfoCountHasFile}，操作规程 ${msPohopCount}，接害人数 ${harmFactorUserNum}，职业病 ${occupationalDiseasesNum}（本年新增 ${newOccupationalDiseasesNum}），
在岗体检 ${phcCheckNumJobing}，监督检查 ${superSceneInspectionNum}（本年 ${superSceneInspectionNumYear}），负责人证书 ${cerStaff.id}</p>
<form id="f"><table border="1"><c:forEach items="${results}" var="r" varStatus="s"><tr><td>${s.index + 1}</td>
<td><select name="r"><option value="-1" ${r == -1 ? 'selected' : ''}>未评定</option><option value="1" ${r == 1 ? 'selected' : ''}>符合</option><option value="0" ${r == 0 ? 'selected' : ''}>不符合</option></select></td></tr></c:forEach></table>
<button type="button" onclick="return post('/base/selfJudge/save.action', {recordId: ${recordId}, results: JSON.stringify([].map.call(this.form.r, function (s) { return +s.value; }))})">保存</button></form>
<p><a href="${ctx}/base/selfJudge/summary?recordId=${recordId}">汇总</a> <a href="${ctx}/base/selfJudge/noComplete?recordId=${recordId}">未评定项</a>
<a href="${ctx}/base/selfJudge/judgeComplete?recordId=${recordId}">完成</a> <a href="${ctx}/base/selfJudge/giveUp">放弃</a></p>
</body>
</html>
