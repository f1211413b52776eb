<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="toWaitlistConf">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmToWaitlistConf">
	<h:messages id="msgInfo" />
	<h:outputText value="#{rncRes.addedToWaitlist}" />
	<h:outputText value="#{pc_ToWaitlistConfirmation.courseName}" />
	<h:dataTable id="table1" value="#{pc_ToWaitlistConfirmation.addedUsers}" var="cu">
		<h:column><h:outputText value="#{cu.name}" /></h:column>
		<h:column><h:outputText value="#{cu.id}" /></h:column>
		<h:column><h:outputText value="#{cu.location}" /></h:column>
		<h:column><h:outputText value="#{cu.errorString}" /></h:column>
	</h:dataTable>
	<h:inputHidden id="tabView" value="#{requestScope.tabView}" />
	<h:commandButton id="btnBackToRoster" value="#{rncRes.backToRoster}" action="#{pc_ToWaitlistConfirmation.backRosterAction}" rendered="#{requestScope.confirmApproveFor != 'user'}" />
	<h:commandButton id="btnBackToEnrolls" value="#{rncRes.backToEnrolls}" action="#{pc_ToWaitlistConfirmation.backEnrollsAction}" rendered="#{requestScope.confirmApproveFor != 'course'}" />
</h:form>
</f:subview>
