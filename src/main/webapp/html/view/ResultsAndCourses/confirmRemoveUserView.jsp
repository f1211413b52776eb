<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="confirmRemoveUserView">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmConfirmRemoveView">
	<h:outputText id="_idcon1" value="#{rncRes.invitationsRemoved}" />
	<h:outputText id="_idcon3" value="#{pc_ConfirmRemoveUserView.courseName}" rendered="#{pc_ConfirmRemoveUserView.forCourse}" />
	<h:outputText id="_idcon4" value="#{pc_ConfirmRemoveUserView.userName}" rendered="#{pc_ConfirmRemoveUserView.forUser}" />
	<h:commandButton id="btnBackToRoster" value="#{rncRes.backToRoster}" action="#{pc_ConfirmRemoveUserView.backRosterAction}" rendered="#{pc_ConfirmRemoveUserView.forCourse}" />
	<h:commandButton id="btnBack" value="#{rncRes.manageInvites_name}" action="#{pc_ConfirmRemoveUserView.backAction}" rendered="#{pc_ConfirmRemoveUserView.forUser}" />
</h:form>
</f:subview>
