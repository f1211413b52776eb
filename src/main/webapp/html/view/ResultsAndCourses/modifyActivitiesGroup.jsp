<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Sub-view modifyActivitiesGroup (changeCourseResultsView): one activity's result for the selected users, one value --%>
<f:subview id="modifyActivitiesGroup">
<h:form id="modifyActivitiesGroupForm">
<h:panelGrid id="modifypa4" columns="2">
  <h:outputText id="modifyou5" value="Activity" /><h:outputText id="magActivity" value="#{pc_ModifyActivitiesGroup.activityName}" />
  <h:outputText id="modifyou6" value="Users" /><h:outputText id="magUsers" value="#{pc_ModifyActivitiesGroup.usersList}" />
  <h:outputText id="modifyou7" value="Start date (yyyy-MM-dd)" />
  <h:inputText id="text14" value="#{pc_ModifyActivitiesGroup.activitiesBean.startDate}"><f:convertDateTime pattern="yyyy-MM-dd" /></h:inputText>
  <h:outputText id="modifyou8" value="Completion date (yyyy-MM-dd)" />
  <h:inputText id="magEnd" value="#{pc_ModifyActivitiesGroup.activitiesBean.completionDate}" validator="#{pc_ModifyActivitiesGroup.validateDates}"><f:convertDateTime pattern="yyyy-MM-dd" /></h:inputText>
  <h:outputText id="modifyou9" value="Score" /><h:inputText id="magRaw" value="#{pc_ModifyActivitiesGroup.activitiesBean.rawScored}" />
  <h:outputText id="modifyou10" value="Completion (0-1)" /><h:inputText id="magAmount" value="#{pc_ModifyActivitiesGroup.activitiesBean.completionAmount}" />
  <h:outputText id="modifyou11" value="Time spent (h:mm:ss)" /><h:inputText id="magTime" value="#{pc_ModifyActivitiesGroup.activitiesBean.timeSpent}" validator="#{pc_ModifyActivitiesGroup.validateTimeSpent}" />
  <h:outputText id="modifyou12" value="Result" />
  <h:selectOneRadio id="magResult" value="#{pc_ModifyActivitiesGroup.activitiesBean.result}">
    <f:selectItem id="modifyse1" itemValue="pass" itemLabel="Pass" /><f:selectItem id="modifyse2" itemValue="fail" itemLabel="Fail" /><f:selectItem id="modifyse3" itemValue="none" itemLabel="None" />
  </h:selectOneRadio>
  <h:inputHidden id="htxtBlkList" value="" />
  <h:panelGroup id="modifypa13">
    <h:commandButton id="magApply" value="Apply" action="#{pc_ModifyActivitiesGroup.applyGroupAction}" />
    <h:commandButton id="magEach" value="Edit each user" action="#{pc_ModifyActivitiesGroup.editUniqueAction}" immediate="true" />
    <h:commandButton id="magCancel" value="Cancel" action="#{pc_ModifyActivitiesGroup.cancelAction}" immediate="true" />
  </h:panelGroup>
</h:panelGrid>
<h:messages id="magMessages" showDetail="true" />
</h:form>
</f:subview>
