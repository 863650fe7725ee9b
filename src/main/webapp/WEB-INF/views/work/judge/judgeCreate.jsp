<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>评定 ${entity.id}</h2>
<ul><li>有附件的管理制度 ${msInfoCountHasFile}，部门职责 ${msPohopCount}，机构设置文件 ${fn:escapeXml(establishFile.fileName)}</li>
<li>组织机构 ${funOrganMangerInfo.organNum}：${fn:escapeXml(funOrganMangerInfo.organNames)}</li><li>本年定期检测已完成 ${isFinishedHarmFactorRegularCheck}，上次 ${fn:escapeXml(LastHarmFactorRegularCheck.planName)}</li>
<li>最近评价 <fmt:formatDate value="${lastEvalForHarmFactor.lastDate}" pattern="yyyy-MM-dd"/> 三年前 ${isThreeYear}；最近检测 ${fn:escapeXml(lastHarmFactorInfo.planName)}</li><li>告知 ${harmFactorInformNum}，警示标识 ${warningSingsInfo.signNum}，申报 ${harmFactorDeclareInform.declareNum}，三同时 ${fn:length(thirdTimeInfo)}</li>
<li>告知材料 ${contractInformInfo.informNum}，合同告知 ${contractInformInfo.informedNum}/${contractInformInfo.contractNum} <a href="${ctx}/work/judge/notRegister">未登记</a>，设备 ${deviceOccupationalDiseaseNum}，防护用品采购 ${fn:length(shieldPurchaseList)} 发放 ${shieldSendInfo.sendNum}</li>
<li>培训证书 ${trainCertificateInfo.ehsTrainCertificateNum}，体检 岗前 ${phcCheckInfo.phcCheckNumPreJob} 离岗 ${phcCheckInfo.phcCheckNumLeftJob}，在岗 ${phcCheckNumJobing}，最近 <fmt:formatDate value="${lastPhcCheckDateJobing}" pattern="yyyy-MM-dd"/>，职业病 ${occupationalDiseasesNum}（新 ${newOccupationalDiseasesNum}），上级检查 ${superSceneInspectionNum}（本年 ${superSceneInspectionNumYear}）</li></ul>
<a href="${ctx}/work/judge/workPlaceJudge?id=${entity.id}">工作场所</a> <a href="${ctx}/work/judge/touchHarmFactorStaff?id=${entity.id}">接触人员</a> <c:if test="${not empty entity.id}"><a href="${ctx}/work/judge/${entity.id}/summaryJudgeOccManage">小结</a> <a href="#" onclick="return act('/work/judge/${entity.id}',null,'DELETE')">删除</a></c:if>
<form id="f"><label> <input type="hidden" name="id" value="${fn:escapeXml(entity.id)}"></label> <label>评定等级 <input name="judgeLevel" value="${fn:escapeXml(entity.judgeLevel)}"></label> <label>管理小结 <input name="occManageSummary" value="${fn:escapeXml(entity.occManageSummary)}"></label> <label>状态(3 完成) <input name="status" value="${fn:escapeXml(entity.status)}"></label> <button>保存</button></form>
<script>document.getElementById('f').onsubmit = function (e) { e.preventDefault(); App.postForm('/work/judge/save', new FormData(this)).then(function (r) { alert(App.msg(r) || (App.isOk(r) ? '保存成功' : '保存失败')); }); };</script>
<script>
function act(url, data, method) {
  var p = method ? fetch(App.ctx + url, {method: method, headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.text(); }) : App.postForm(url, data);
  p.then(function (r) { alert(typeof r === 'string' ? r : (App.msg(r) || (App.isOk(r) ? '操作成功' : '操作失败'))); });
  return false;
}
</script>
</body>
</html>
