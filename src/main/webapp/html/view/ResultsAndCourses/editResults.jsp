<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Sub-view editResults (changeCourseResultsView / changeUserResultsView): the course result of one user
     (Save) or of the users of #{pc_ModifyResults.usersList} with one value (Apply; htxtBlkList = their oids "e1,e3", from the boxes of the users). --%>
<f:subview id="editResults">
<%@ include file="selectRows.jspf" %>
<h:form id="editResultsForm" onsubmit="return rncPick(this, 'erUser', 'htxtBlkList', ',')">
<h:panelGrid id="editRepa4" columns="2" rendered="#{pc_ModifyResults.source != null && pc_ModifyResults.editType != null}">
  <h:outputText id="editReou5" value="#{rnc.editResults}" /><h:outputText id="erCourse" value="#{pc_ModifyResults.courseName}" />
  <h:outputText id="editReou6" value="User" /><h:outputText id="erUser" value="#{pc_ModifyResults.resultsBean.studentName}" />
  <h:outputText id="editReou7" value="Start date (yyyy-MM-dd)" />
  <h:inputText id="text14" value="#{pc_ModifyResults.resultsBean.startDate}"><f:convertDateTime pattern="yyyy-MM-dd" /></h:inputText>
  <h:outputText id="editReou8" value="Completion date (yyyy-MM-dd)" />
  <h:inputText id="erEnd" value="#{pc_ModifyResults.resultsBean.completionDate}" validator="#{pc_ModifyResults.validateDates}"><f:convertDateTime pattern="yyyy-MM-dd" /></h:inputText>
  <h:outputText id="editReou9" value="Minimum score" /><h:inputText id="erMin" value="#{pc_ModifyResults.resultsBean.minScore}" validator="#{pc_ModifyResults.validateScoreRange}" />
  <h:outputText id="editReou10" value="Maximum score" /><h:inputText id="erMax" value="#{pc_ModifyResults.resultsBean.maxScore}" validator="#{pc_ModifyResults.validateScoreRange}" />
  <h:outputText id="editReou11" value="Score" /><h:inputText id="erRaw" value="#{pc_ModifyResults.resultsBean.rawScored}" validator="#{pc_ModifyResults.validateScoreRange}" />
  <h:outputText id="editReou12" value="Completion (0-1)" /><h:inputText id="erAmount" value="#{pc_ModifyResults.resultsBean.completionAmount}" validator="#{pc_ModifyResults.validateCompletionAmountRange}" />
  <h:outputText id="editReou13" value="Time spent (h:mm:ss)" /><h:inputText id="erTime" value="#{pc_ModifyResults.resultsBean.timeSpent}" validator="#{pc_ModifyResults.validateTimeSpent}" />
  <h:outputText id="editReou14" value="Result" />
  <h:selectOneRadio id="erResult" value="#{pc_ModifyResults.resultsBean.result}">
    <f:selectItem id="editRese1" itemValue="pass" itemLabel="Pass" /><f:selectItem id="editRese2" itemValue="fail" itemLabel="Fail" /><f:selectItem id="editRese3" itemValue="none" itemLabel="None" />
  </h:selectOneRadio>
  <h:inputHidden id="htxtBlkList" value="" />
  <h:panelGroup id="editRepa15">
    <h:commandButton id="erSave" value="Save" action="#{pc_ModifyResults.saveAction}" rendered="#{pc_ModifyResults.single}" />
    <h:commandButton id="erApply" value="Apply" action="#{pc_ModifyResults.applyGroupAction}" rendered="#{pc_ModifyResults.multiple}" />
    <h:commandButton id="erEach" value="Edit each user" action="#{pc_ModifyResults.editUniqueAction}" rendered="#{pc_ModifyResults.multiple}" />
    <h:commandButton id="erCancel" value="Cancel" action="#{pc_ModifyResults.cancelAction}" immediate="true" />
  </h:panelGroup>
</h:panelGrid>
<%-- Several users (allUsers "&First Last,<oid>&..."): a box each; the checked ones' oids go into htxtBlkList as "oid,oid".
     The boxes are the text of erUsers, so that they are written inside the form (as a component's, not as text beside them). --%>
<% javax.faces.context.ExternalContext ec = javax.faces.context.FacesContext.getCurrentInstance().getExternalContext();
   javax.portlet.PortletSession ps = ((javax.portlet.PortletRequest) ec.getRequest()).getPortletSession();
   String all = (String) ps.getAttribute("allUsers");
   String[] users = all == null || !"Multiple".equals(ps.getAttribute("editType")) ? new String[0] : all.substring(1).split("&");
   StringBuffer boxes = new StringBuffer();
   for (int i = 0; i < users.length; i++) {
     String[] user = users[i].replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").split(",");
     boxes.append("<label><input type=\"checkbox\" name=\"erUser\" checked=\"checked\" title=\"" + user[1] + "\" />" + user[0] + "</label>");
   }
   ec.getRequestMap().put("erUsers", boxes.toString()); %>
<h:outputText id="erUsers" value="#{erUsers}" escape="false" />
<h:messages id="erMessages" showDetail="true" />
</h:form>
</f:subview>
