<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Sub-view courseResults (changeCourseResultsView): the results of the users enrolled in #{course} --%>
<f:subview id="courseResults">
<%@ include file="selectRows.jspf" %>
<h:form id="courseResultsForm" onsubmit="return rncPick(this, 'crSelect', 'hiddenUsers', '')">
  <h:outputText id="numUsersFound" value="#{pc_CourseResults.numUsersFound}" />
  <h:dataTable id="tblCourseResults" value="#{pc_CourseResults.sortedModel}" var="u" rows="#{pc_CourseResults.noOfRows}" first="#{pc_CourseResults.firstRowIndex}">
    <h:column><h:selectBooleanCheckbox id="crSelect" title="&#{u.MFirstName} #{u.MLastName},#{u.enrollmentOid}" /></h:column>
    <h:column><f:facet name="header"><h:outputText value="Name" /></f:facet><h:outputText value="#{u.MFirstName} #{u.MLastName}" /></h:column>
    <h:column><f:facet name="header"><h:outputText value="User ID" /></f:facet><h:outputText value="#{u.MUserId}" /></h:column>
    <h:column><f:facet name="header"><h:outputText value="Completed" /></f:facet><h:outputText value="#{u.completionDate}" converter="#{dateConverter}" rendered="#{u.completionDate != null}" /></h:column>
  </h:dataTable>
  <h:inputHidden id="hiddenUsers" value="" />
<%@ include file="courseResultsJobs.jspf" %>
</h:form>
</f:subview>
