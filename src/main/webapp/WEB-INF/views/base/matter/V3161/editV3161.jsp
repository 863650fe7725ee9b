<%@ include file="/WEB-INF/views/base/matter/edit.jsp" %>
