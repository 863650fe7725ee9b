<%@ page pageEncoding="UTF-8" %><%-- 新版劳动者培训：与旧版同一页面，接口换为新版 --%>
<% request.setAttribute("trainBase", "/newcomplianceCompany/workerTrain"); %>
<jsp:include page="/WEB-INF/views/views/complianceCompanyNew/workerTrain/dataDetail.jsp"/>
