<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Sub-view activityResultsCourse (changeCourseResultsView): the activities of #{course} for the selected users --%>
<f:subview id="activityResultsCourse">
<h:form id="activityResultsCourseForm">
  <h:outputText id="arcCourse" value="#{pc_ActivityResultsCourse.courseName}" /> <h:outputText id="arcUsers" value="#{pc_ActivityResultsCourse.usersList}" />
  <h:dataTable id="tblActivityResultsCourse" value="#{pc_ActivityResultsCourse.sortedModel}" var="a" rows="#{pc_ActivityResultsCourse.noOfRows}" first="#{pc_ActivityResultsCourse.firstRowIndex}">
    <h:column id="activico3"><h:selectBooleanCheckbox id="arcSelect" value="#{a.checked}" valueChangeListener="#{pc_ActivityResultsCourse.rowEvent}" /></h:column>
    <h:column id="activico4"><f:facet name="header"><h:outputText id="activiou5" value="Activity" /></f:facet><h:outputText id="activiou6" value="#{a.MActivityName}" /></h:column>
  </h:dataTable>
  <h:commandLink id="arcSort" action="#{pc_ActivityResultsCourse.sortColumnBy}" value="Sort by name"><f:param id="activipa1" name="sortBy" value="17" /></h:commandLink>
  <h:commandLink id="arcRowsAll" action="#{pc_ActivityResultsCourse.showNoOfActivityRows}" value="All"><f:param id="activipa2" name="numRows" value="-1" /></h:commandLink>
  <h:commandButton id="arcEdit" value="Edit activity" action="#{pc_ActivityResultsCourse.editSelectedActivityAction}" />
  <h:commandButton id="arcCancel" value="Back" action="#{pc_ActivityResultsCourse.cancelAction}" />
</h:form>
</f:subview>
