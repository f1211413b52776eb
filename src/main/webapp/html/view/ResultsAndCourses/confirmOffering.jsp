<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="confirmOffering">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmConfirmOffering">
	<h:messages id="msgInfo" />
	<h:outputText id="_idcon1" value="#{rncRes.movedToOffering}" />
	<h:outputText id="_idcon4" value="#{pc_ConfirmOffering.sourceOffering}" />
	<h:outputText id="_idcon5" value="#{pc_ConfirmOffering.targetOffering}" />
	<h:dataTable id="tblMoved" value="#{pc_ConfirmOffering.confirmationList}" var="cu">
		<h:column id="_idcon7"><h:outputText id="_idcon2" value="#{cu.name}" /></h:column>
		<h:column id="_idcon9"><h:outputText id="_idcon10" value="#{cu.id}" /></h:column>
		<h:column id="_idcon11"><h:outputText id="_idcon12" value="#{cu.location}" /></h:column>
	</h:dataTable>
	<h:commandButton id="btnBackToWaitlist" value="#{rncRes.backToWaitlist}" action="#{pc_ConfirmOffering.backToWaitlistAction}" />
</h:form>
</f:subview>
