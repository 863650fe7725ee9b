<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/include/taglib.jsp" %>
<h2>自查填写 #${record.id}</h2><%@ include file="/WEB-INF/views/base/selfjudge/include/js.jsp" %>

<c:set var="rec" value="${record}"/><c:set var="saveUrl" value="/base/companyHsePreventionControlSelfJudge/savePreventionControlSelfJudgeSubmit"/>
<p>系统数据：<c:forEach begin="1" end="22" var="n"><a href="${ctx}/base/companyHsePreventionControlSelfJudge/sysReferenceData?termNo=${n}&selfId=${record.id}">${n}</a> </c:forEach>
关键要素：<c:forEach items="${[3,4,5,8,12,16,17,19]}" var="n"><a href="#" onclick="return getJson('/base/companyHsePreventionControlSelfJudge/keyFactoryData', {termNo: ${n}})">${n}</a> </c:forEach>
<a href="${ctx}/base/companyHsePreventionControlSelfJudge/editJudgeItemsBySelfId?id=${record.id}&type=1&fromPage=1">合理缺项说明</a>
<a href="${ctx}/base/companyHsePreventionControlSelfJudge/summaryReportPage?id=${record.id}">汇总</a></p>
<%@ include file="/WEB-INF/views/base/selfjudge/include/termsForm.jsp" %>
</body>
</html>
