<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ include file="pageLoad.jspf" %>
<% pageLoad("pc_DetailUserSearch"); %>
<%-- The user in #{user}: the enrollments and results tabs. Each tab's content is the sub-view named by a
     request or portlet-session key (changeUserEnrollsView, changeUserResultsView), one file per name. --%>
<f:view>
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rnc" />
<%@ include file="breadcrumbs.jspf" %>
<h2><h:outputText id="userName" value="#{user.MFirstName}" /> <h:outputText value="#{user.MLastName}" /></h2>
  <h3><h:outputText value="#{rnc.userEnrolls}" /></h3>
  <jsp:include page="<%= subView(\"changeUserEnrollsView\", \"userEnrolls\") %>" />
  <h3><h:outputText value="#{rnc.userResults_name}" /></h3>
<%-- UserResults.courseDetailsAction names the course's details for this request only --%>
<% Object details = javax.faces.context.FacesContext.getCurrentInstance().getExternalContext().getRequestMap().get("changeUserResultsView"); %>
  <jsp:include page="<%= details != null ? details + \".jsp\" : subView(\"changeUserResultsView\", \"userResults\") %>" />
  <h3>Reports</h3>
  <jsp:include page="userReports.jsp" />
</f:view>
