<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Sub-view activityResultsUser (changeUserResultsView): the activities of #{course} for #{user} --%>
<f:subview id="activityResultsUser">
<h:form id="activityResultsUserForm">
  <h:outputText id="aruCourse" value="#{pc_ActivityResultsUser.courseName}" /> <h:outputText id="aruUser" value="#{pc_ActivityResultsUser.singleUser}" />
  <h:dataTable id="tblActivityResultsUser" value="#{pc_ActivityResultsUser.sortedModel}" var="a" rows="#{pc_ActivityResultsUser.noOfRows}" first="#{pc_ActivityResultsUser.firstRowIndex}">
    <h:column id="activico2"><h:selectBooleanCheckbox id="aruSelect" value="#{a.checked}" valueChangeListener="#{pc_ActivityResultsUser.rowEvent}" /></h:column>
    <h:column id="activico3"><f:facet name="header"><h:outputText id="activiou4" value="Activity" /></f:facet><h:outputText id="activiou5" value="#{a.MActivityName}" /></h:column>
    <h:column id="activico6"><f:facet name="header"><h:outputText id="activiou7" value="Score" /></f:facet><h:outputText id="activiou8" value="#{a.MActivityRawScore}" /></h:column>
    <h:column id="activico9"><f:facet name="header"><h:outputText id="activiou10" value="Result" /></f:facet><h:outputText id="activiou11" value="#{a.MActivitySatisfied}" /></h:column>
  </h:dataTable>
  <h:commandLink id="aruSort" action="#{pc_ActivityResultsUser.sortColumnBy}" value="Sort by name"><f:param id="activipa1" name="sortBy" value="17" /></h:commandLink>
  <h:commandButton id="aruEdit" value="Edit activity" action="#{pc_ActivityResultsUser.editSelectedActivityAction}" />
  <h:commandButton id="aruCancel" value="Back" action="#{pc_ActivityResultsUser.cancelAction}" />
</h:form>
</f:subview>
