<%@ include file="/WEB-INF/views/base/matter/add.jsp" %>
