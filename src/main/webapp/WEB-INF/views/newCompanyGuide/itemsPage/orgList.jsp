<%@ page pageEncoding="UTF-8" %>
<jsp:include page="/WEB-INF/views/views/newCompanyGuide/itemsPage/orgList.jsp"/>
