<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="confirmCourseApproval">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmConfirmApproval">
	<h:outputText id="_idcon1" value="#{rncRes.approved}" />
	<h:outputText id="_idcon3" value="#{pc_ConfirmUserApproval.courseName}" />
	<h:dataTable id="tblEnroll" value="#{pc_ConfirmUserApproval.confirmedEnrollUsers}" var="cu">
		<h:column id="_idcon5"><h:outputText id="_idcon2" value="#{cu.name}" /></h:column>
		<h:column id="_idcon7"><h:outputText id="_idcon8" value="#{cu.id}" /></h:column>
		<h:column id="_idcon9"><h:outputText id="_idcon10" value="#{cu.location}" /></h:column>
	</h:dataTable>
	<h:dataTable id="tblUnenroll" value="#{pc_ConfirmUserApproval.confirmedUnenrollUsers}" var="cu">
		<h:column id="_idcon12"><h:outputText id="_idcon4" value="#{cu.name}" /></h:column>
		<h:column id="_idcon14"><h:outputText id="_idcon15" value="#{cu.id}" /></h:column>
		<h:column id="_idcon16"><h:outputText id="_idcon17" value="#{cu.location}" /></h:column>
	</h:dataTable>
	<h:commandButton id="btnBackToRoster" value="#{rncRes.backToRoster}" action="#{pc_ConfirmUserApproval.backRosterAction}" />
</h:form>
</f:subview>
