<%@ include file="/WEB-INF/views/base/matter/import.jsp" %>
