<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="confirmOffering">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmConfirmOffering">
	<h:messages id="msgInfo" />
	<h:outputText value="#{rncRes.movedToOffering}" />
	<h:outputText value="#{pc_ConfirmOffering.sourceOffering}" />
	<h:outputText value="#{pc_ConfirmOffering.targetOffering}" />
	<h:dataTable id="tblMoved" value="#{pc_ConfirmOffering.confirmationList}" var="cu">
		<h:column><h:outputText value="#{cu.name}" /></h:column>
		<h:column><h:outputText value="#{cu.id}" /></h:column>
		<h:column><h:outputText value="#{cu.location}" /></h:column>
	</h:dataTable>
	<h:commandButton id="btnBackToWaitlist" value="#{rncRes.backToWaitlist}" action="#{pc_ConfirmOffering.backToWaitlistAction}" />
</h:form>
</f:subview>
