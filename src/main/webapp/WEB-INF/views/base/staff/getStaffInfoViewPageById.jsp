<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<c:set var="P" value="${ctx}/base/staff/staffInfo"/>
<h2>人员信息</h2>
<c:forEach items="${['getStaffBasicInfoViewPageByStaffId?staffId=','getStaffBasicWorkViewPageByStaffId?staffId=','getStaffOccupationHealthViewPageByStaffId?staffInfoId=','getLocalStaffWorkRolePage?staffInfoId=','getOutsideStaffWorkRolePage?staffInfoId=','getCertificateUserViewPageByStaffId?staffInfoId=','getStaffAttachmentViewPageByStaffId?staffInfoId=','editCurrentWorkInfoPage?staffInfoId=','workNatureEdit?staffId=','getStaffContractInformRecordPage?staffId=','getStaffTrainRecordPage?staffId=','getStaffHealthExaminationRecordPage?staffId=','getStaffDiseaseRecordPage?staffId=','getStaffWorkHarmCheckResult?staffId=','getStaffInfoPage?staffId=','getLaborTraining?staffId=']}" var="u">
<a href="${P}/${u}${staffId}&isThirdParty=${isThirdParty}">${fn:substringBefore(u, '?')}</a><br></c:forEach>
</body>
</html>
