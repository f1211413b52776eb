<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="confirmCourseApproval">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmConfirmApproval">
	<h:outputText value="#{rncRes.approved}" />
	<h:outputText value="#{pc_ConfirmUserApproval.courseName}" />
	<h:dataTable id="tblEnroll" value="#{pc_ConfirmUserApproval.confirmedEnrollUsers}" var="cu">
		<h:column><h:outputText value="#{cu.name}" /></h:column>
		<h:column><h:outputText value="#{cu.id}" /></h:column>
		<h:column><h:outputText value="#{cu.location}" /></h:column>
	</h:dataTable>
	<h:dataTable id="tblUnenroll" value="#{pc_ConfirmUserApproval.confirmedUnenrollUsers}" var="cu">
		<h:column><h:outputText value="#{cu.name}" /></h:column>
		<h:column><h:outputText value="#{cu.id}" /></h:column>
		<h:column><h:outputText value="#{cu.location}" /></h:column>
	</h:dataTable>
	<h:commandButton id="btnBackToRoster" value="#{rncRes.backToRoster}" action="#{pc_ConfirmUserApproval.backRosterAction}" />
</h:form>
</f:subview>
