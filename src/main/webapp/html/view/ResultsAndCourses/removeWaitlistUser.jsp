<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="removeWaitlistUser">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmRemoveWaitlistUser">
	<h:outputText id="_idrem1" value="#{rncRes.removedFromWaitlist}" />
	<h:outputText id="_idrem3" value="#{pc_ConfirmRemoveUserView.courseName}" rendered="#{pc_ConfirmRemoveUserView.forCourse}" />
	<h:outputText id="_idrem4" value="#{pc_ConfirmRemoveUserView.userName}" rendered="#{pc_ConfirmRemoveUserView.forUser}" />
	<h:commandButton id="btnBackToRoster" value="#{rncRes.backToRoster}" action="#{pc_ConfirmRemoveWaitlistUser.backRosterAction}" rendered="#{pc_ConfirmRemoveUserView.forCourse}" />
	<h:commandButton id="btnBackToEnrolls" value="#{rncRes.backToEnrolls}" action="#{pc_ConfirmRemoveUserView.backEnrollsAction}" rendered="#{pc_ConfirmRemoveUserView.forUser}" />
</h:form>
</f:subview>
