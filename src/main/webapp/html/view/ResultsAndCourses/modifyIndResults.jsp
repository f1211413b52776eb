<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Sub-view modifyIndResults (changeCourseResultsView): the course results of each selected user, edited in bulk --%>
<f:subview id="modifyIndResults">
<h:form id="modifyIndResultsForm">
  <h:outputText id="mirCourse" value="#{pc_ModifyIndividualResults.courseName}" />
  <h:dataTable id="table1" value="#{pc_ModifyIndividualResults.model}" var="r" rows="#{pc_ModifyIndividualResults.noOfRows}" first="#{pc_ModifyIndividualResults.firstRowIndex}">
    <h:column id="modifyco5"><f:facet name="header"><h:outputText id="modifyou6" value="User" /></f:facet><h:outputText id="modifyou7" value="#{r.studentName}" /></h:column>
    <h:column id="modifyco8"><f:facet name="header"><h:outputText id="modifyou9" value="Start date" /></f:facet>
      <h:inputText id="text31" value="#{r.startDate}"><f:convertDateTime pattern="yyyy-MM-dd" /></h:inputText></h:column>
    <h:column id="modifyco10"><f:facet name="header"><h:outputText id="modifyou11" value="Completion date" /></f:facet>
      <h:inputText id="mirEnd" value="#{r.completionDate}" validator="#{pc_ModifyIndividualResults.validateDates}"><f:convertDateTime pattern="yyyy-MM-dd" /></h:inputText></h:column>
    <h:column id="modifyco12"><f:facet name="header"><h:outputText id="modifyou13" value="Score" /></f:facet><h:inputText id="mirRaw" value="#{r.rawScored}" /></h:column>
    <h:column id="modifyco14"><f:facet name="header"><h:outputText id="modifyou15" value="Time spent" /></f:facet>
      <h:inputText id="mirTime" value="#{r.timeSpent}" validator="#{pc_ModifyIndividualResults.validateTimeSpent}" /></h:column>
    <h:column id="modifyco16"><f:facet name="header"><h:outputText id="modifyou17" value="Result" /></f:facet>
      <h:selectOneMenu id="mirResult" value="#{r.result}"><f:selectItem id="modifyse1" itemValue="pass" itemLabel="Pass" /><f:selectItem id="modifyse2" itemValue="fail" itemLabel="Fail" /><f:selectItem id="modifyse3" itemValue="none" itemLabel="None" /></h:selectOneMenu></h:column>
  </h:dataTable>
  <h:commandLink id="mirRowsAll" action="#{pc_ModifyIndividualResults.showNoOfUserRows}" value="All"><f:param id="modifypa4" name="numRows" value="-1" /></h:commandLink>
  <h:commandButton id="mirSave" value="Save" action="#{pc_ModifyIndividualResults.saveBulkAction}" />
  <h:commandButton id="mirCommon" value="Edit together" action="#{pc_ModifyIndividualResults.editCommonAction}" immediate="true" />
  <h:commandButton id="mirCancel" value="Cancel" action="#{pc_ModifyIndividualResults.cancelAction}" immediate="true" />
  <h:messages id="mirMessages" />
</h:form>
</f:subview>
