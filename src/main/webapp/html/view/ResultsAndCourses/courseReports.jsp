<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The reports of #{course} --%>
<f:subview id="courseReports">
<h:dataTable id="tblCourseReports" value="#{pc_CourseReports.allReports}" var="r">
  <h:column><h:outputText value="#{r}" /></h:column>
</h:dataTable>
</f:subview>
