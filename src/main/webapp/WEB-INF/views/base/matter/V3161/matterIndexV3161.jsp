<%@ include file="/WEB-INF/views/base/matter/matterIndex.jsp" %>
