<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Sub-view modifyActivitiesSingle (changeUserResultsView): one activity's result of #{user} --%>
<f:subview id="modifyActivitiesSingle">
<h:form id="modifyActivitiesSingleForm">
<h:panelGrid id="modifypa4" columns="2">
  <h:outputText id="modifyou5" value="Activity" /><h:outputText id="masActivity" value="#{pc_ModifyActivitiesSingle.activityName}" />
  <h:outputText id="modifyou6" value="Start date (yyyy-MM-dd)" />
  <h:inputText id="text14" value="#{pc_ModifyActivitiesSingle.activitiesBean.startDate}"><f:convertDateTime pattern="yyyy-MM-dd" /></h:inputText>
  <h:outputText id="modifyou7" value="Completion date (yyyy-MM-dd)" />
  <h:inputText id="masEnd" value="#{pc_ModifyActivitiesSingle.activitiesBean.completionDate}" validator="#{pc_ModifyActivitiesSingle.validateDates}"><f:convertDateTime pattern="yyyy-MM-dd" /></h:inputText>
  <h:outputText id="modifyou8" value="Score" /><h:inputText id="masRaw" value="#{pc_ModifyActivitiesSingle.activitiesBean.rawScored}" />
  <h:outputText id="modifyou9" value="Time spent (h:mm:ss)" /><h:inputText id="masTime" value="#{pc_ModifyActivitiesSingle.activitiesBean.timeSpent}" validator="#{pc_ModifyActivitiesSingle.validateTimeSpent}" />
  <h:outputText id="modifyou10" value="Result" />
  <h:selectOneRadio id="masResult" value="#{pc_ModifyActivitiesSingle.activitiesBean.result}">
    <f:selectItem id="modifyse1" itemValue="pass" itemLabel="Pass" /><f:selectItem id="modifyse2" itemValue="fail" itemLabel="Fail" /><f:selectItem id="modifyse3" itemValue="none" itemLabel="None" />
  </h:selectOneRadio>
  <h:panelGroup id="modifypa11">
    <h:commandButton id="masSave" value="Save" action="#{pc_ModifyActivitiesSingle.saveAction}" />
    <h:commandButton id="masCancel" value="Cancel" action="#{pc_ModifyActivitiesSingle.cancelAction}" immediate="true" />
  </h:panelGroup>
</h:panelGrid>
<h:messages id="masMessages" showDetail="true" />
</h:form>
</f:subview>
