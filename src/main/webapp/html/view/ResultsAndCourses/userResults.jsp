<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Sub-view userResults (changeUserResultsView): the results of #{user} by course --%>
<f:subview id="userResults">
<h:form id="userResultsForm">
  <h:dataTable id="tblCourseResults" value="#{pc_UserResults.sortedModel}" var="c" rows="#{pc_UserResults.noOfRows}" first="#{pc_UserResults.firstRowIndex}">
    <h:column><h:selectBooleanCheckbox id="urSelect" value="#{c.checked}" valueChangeListener="#{pc_UserResults.rowEvent}" /></h:column>
    <h:column><f:facet name="header"><h:outputText value="Course" /></f:facet><h:outputText value="#{c.MCourseName}" /></h:column>
    <h:column><f:facet name="header"><h:outputText value="Code" /></f:facet><h:outputText value="#{c.MCourseNumber}" /></h:column>
    <h:column><h:commandLink id="urDetails" action="#{pc_UserResults.courseDetailsAction}" value="Details" onclick="document.getElementById('userResults:userResultsForm:hiddenCourseId').value = '#{c.MCourseNumber}';" /></h:column>
    <h:column><f:facet name="header"><h:outputText value="Completed" /></f:facet><h:outputText value="#{c.completionDate}" converter="#{dateConverter}" rendered="#{c.completionDate != null}" /></h:column>
  </h:dataTable>
  <h:inputHidden id="hiddenCourseId" value="" />
<%@ include file="userResultsJobs.jspf" %>
</h:form>
</f:subview>
