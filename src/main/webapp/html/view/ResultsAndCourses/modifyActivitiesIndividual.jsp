<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Sub-view modifyActivitiesIndividual (changeCourseResultsView): one activity's result of each selected user --%>
<f:subview id="modifyActivitiesIndividual">
<h:form id="modifyActivitiesIndividualForm">
  <h:outputText id="maiActivity" value="#{pc_ModifyActivitiesIndividual.activityName}" />
  <h:dataTable id="table1" value="#{pc_ModifyActivitiesIndividual.model}" var="r" rows="#{pc_ModifyActivitiesIndividual.noOfRows}" first="#{pc_ModifyActivitiesIndividual.firstRowIndex}">
    <h:column id="modifyco6"><f:facet name="header"><h:outputText id="modifyou7" value="User" /></f:facet><h:outputText id="modifyou8" value="#{r.studentName}" />
      <h:selectOneMenu id="maiActive" value="#{r.active}"><f:selectItem id="modifyse1" itemValue="true" itemLabel="Save" /><f:selectItem id="modifyse2" itemValue="false" itemLabel="Skip" /></h:selectOneMenu></h:column>
    <h:column id="modifyco9"><f:facet name="header"><h:outputText id="modifyou10" value="Start date" /></f:facet>
      <h:inputText id="text31" value="#{r.startDate}"><f:convertDateTime pattern="yyyy-MM-dd" /></h:inputText></h:column>
    <h:column id="modifyco11"><f:facet name="header"><h:outputText id="modifyou12" value="Completion date" /></f:facet>
      <h:inputText id="maiEnd" value="#{r.completionDate}" validator="#{pc_ModifyActivitiesIndividual.validateDates}"><f:convertDateTime pattern="yyyy-MM-dd" /></h:inputText></h:column>
    <h:column id="modifyco13"><f:facet name="header"><h:outputText id="modifyou14" value="Score" /></f:facet><h:inputText id="maiRaw" value="#{r.rawScored}" /></h:column>
    <h:column id="modifyco15"><f:facet name="header"><h:outputText id="modifyou16" value="Time spent" /></f:facet>
      <h:inputText id="maiTime" value="#{r.timeSpent}" validator="#{pc_ModifyActivitiesIndividual.validateTimeSpent}" /></h:column>
    <h:column id="modifyco17"><f:facet name="header"><h:outputText id="modifyou18" value="Result" /></f:facet>
      <h:selectOneMenu id="maiResult" value="#{r.result}"><f:selectItem id="modifyse3" itemValue="pass" itemLabel="Pass" /><f:selectItem id="modifyse4" itemValue="fail" itemLabel="Fail" /><f:selectItem id="modifyse5" itemValue="none" itemLabel="None" /></h:selectOneMenu></h:column>
  </h:dataTable>
  <h:commandButton id="maiSave" value="Save" action="#{pc_ModifyActivitiesIndividual.saveBulkAction}" />
  <h:commandButton id="maiCommon" value="Edit together" action="#{pc_ModifyActivitiesIndividual.editCommonAction}" immediate="true" />
  <h:commandButton id="maiCancel" value="Cancel" action="#{pc_ModifyActivitiesIndividual.cancelAction}" immediate="true" />
  <h:messages id="maiMessages" />
</h:form>
</f:subview>
