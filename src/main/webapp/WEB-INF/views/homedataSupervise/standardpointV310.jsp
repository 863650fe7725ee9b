<%@ include file="/WEB-INF/views/homedata/standardpointV310.jsp" %>
