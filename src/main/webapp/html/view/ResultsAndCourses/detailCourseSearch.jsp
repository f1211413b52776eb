<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ include file="pageLoad.jspf" %>
<% pageLoad("pc_DetailCourseSearch"); %>
<%-- The course in #{course}: its results, roster and reports tabs. Each tab's content is the sub-view
     named by a request or portlet-session key (changeCourseResultsView, changeCourseRosterView), one file per name. --%>
<f:view>
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rnc" />
<%@ include file="breadcrumbs.jspf" %>
<h2><h:outputText id="courseName" value="#{course.MCourseName}" /> <h:outputText value="#{course.MCourseNumber}" /></h2>
<% if (isTrue("#{pc_DetailCourseSearch.permissionForResults}")) { %>
  <h3><h:outputText value="#{rnc.courseResults_name}" /></h3>
  <jsp:include page="<%= subView(\"changeCourseResultsView\", \"courseResults\") %>" />
<% } %>
<% if (isTrue("#{pc_DetailCourseSearch.permissionForRoster}")) { %>
  <h3><h:outputText value="#{rnc.courseRoster}" /></h3>
  <jsp:include page="<%= subView(\"changeCourseRosterView\", \"courseRoster\") %>" />
<% } %>
  <h3>Reports</h3>
  <jsp:include page="courseReports.jsp" />
</f:view>
