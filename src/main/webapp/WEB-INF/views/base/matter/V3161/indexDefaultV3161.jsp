<%@ include file="/WEB-INF/views/base/matter/index-default.jsp" %>
