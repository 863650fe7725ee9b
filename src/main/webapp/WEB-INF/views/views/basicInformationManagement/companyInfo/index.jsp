<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>企业基本信息</h2>
<p>名称：${fn:escapeXml(cr.company.name)}　小微规模：${ycqScaleName}　分级：${companyGradeInfo}（${andUpdateOccTypeName}）　处罚次数：${cr.company.punishNum}</p>
<p>从业人数：${companyReportInfo.staffCount}　接害人数：${hazardousExposureStaff}　认定接害人数：${companyVictimsInfo.identifyRealNum}　法人证件：${companyReportInfo.legalCardId}</p>
<p>管理机构：${funOrgVo.manageOrg} 专职 ${funOrgVo.majorCount} 兼职 ${funOrgVo.pluralityCount}　体检：${checkStaffNumArr[0]}/${checkStaffNumArr[1]}　职业病：${allZybNumber}（在岗 ${currentZybNumber}）</p>
<p>信息校验异常：${companyInfoCheckVo.isWrong}　<a href="${ctx}/company/index?lookup=false">编辑</a></p>
</body>
</html>
