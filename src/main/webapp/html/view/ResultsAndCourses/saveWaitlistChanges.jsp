<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="saveWaitlistChanges">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmSaveWaitlistChanges">
	<h:outputText id="_idsav1" value="#{rncRes.waitlistSaved}" />
	<h:outputText id="_idsav3" value="#{pc_ConfirmSaveChanges.course.MCourseName}" />
	<h:dataTable id="tblWaitlist" value="#{waitlistHandler.waitlist}" var="usr">
		<h:column id="_idsav5"><h:outputText id="_idsav2" value="#{usr.MUserId}" /></h:column>
	</h:dataTable>
	<h:commandButton id="btnBackToRoster" value="#{rncRes.backToRoster}" action="#{pc_ConfirmSaveChanges.backRosterAction}" />
</h:form>
</f:subview>
