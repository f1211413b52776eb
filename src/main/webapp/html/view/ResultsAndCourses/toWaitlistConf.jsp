<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="toWaitlistConf">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmToWaitlistConf">
	<h:messages id="msgInfo" />
	<h:outputText id="_idtow1" value="#{rncRes.addedToWaitlist}" />
	<h:outputText id="_idtow4" value="#{pc_ToWaitlistConfirmation.courseName}" />
	<h:dataTable id="table1" value="#{pc_ToWaitlistConfirmation.addedUsers}" var="cu">
		<h:column id="_idtow6"><h:outputText id="_idtow2" value="#{cu.name}" /></h:column>
		<h:column id="_idtow8"><h:outputText id="_idtow9" value="#{cu.id}" /></h:column>
		<h:column id="_idtow10"><h:outputText id="_idtow11" value="#{cu.location}" /></h:column>
		<h:column id="_idtow12"><h:outputText id="_idtow13" value="#{cu.errorString}" /></h:column>
	</h:dataTable>
	<h:inputHidden id="tabView" value="#{requestScope.tabView}" />
	<h:commandButton id="btnBackToRoster" value="#{rncRes.backToRoster}" action="#{pc_ToWaitlistConfirmation.backRosterAction}" rendered="#{requestScope.confirmApproveFor != 'user'}" />
	<h:commandButton id="btnBackToEnrolls" value="#{rncRes.backToEnrolls}" action="#{pc_ToWaitlistConfirmation.backEnrollsAction}" rendered="#{requestScope.confirmApproveFor != 'course'}" />
</h:form>
</f:subview>
