<%@ page pageEncoding="UTF-8" %><%-- 新版：与旧版同一页面，接口换为新版 --%>
<% request.setAttribute("base", "/newcomplianceCompany"); request.setAttribute("recBase", "/newcomplianceRecord"); request.setAttribute("infoBase", "/newcomplianceinfo"); %>
<jsp:include page="/WEB-INF/views/complianceCompany/stepsPage/companyCompliance.jsp"/>
