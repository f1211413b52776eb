<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="unenrollConf">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmUnenrollConf">
	<h:messages id="msgInfo" />
	<h:outputText id="_idune1" value="#{rncRes.unenrolled}" rendered="#{pc_UnenrollConfirmation.userSuccessesExist}" />
	<h:dataTable id="tblUnenrolled" value="#{pc_UnenrollConfirmation.successUsersList}" var="cu" rendered="#{pc_UnenrollConfirmation.userSuccessesExist}">
		<h:column id="_idune5"><h:outputText id="_idune2" value="#{cu.name}" /></h:column>
		<h:column id="_idune7"><h:outputText id="_idune8" value="#{cu.id}" /></h:column>
		<h:column id="_idune9"><h:outputText id="_idune10" value="#{cu.location}" /></h:column>
		<h:column id="_idune11"><h:outputText id="_idune12" value="#{cu.errorString}" /></h:column>
	</h:dataTable>
	<h:outputText id="_idune13" value="#{rncRes.notUnenrolled}" rendered="#{pc_UnenrollConfirmation.userProblemsExist}" />
	<h:dataTable id="tblNotUnenrolled" value="#{pc_UnenrollConfirmation.problemUserList}" var="cu" rendered="#{pc_UnenrollConfirmation.userProblemsExist}">
		<h:column id="_idune15"><h:outputText id="_idune3" value="#{cu.name}" /></h:column>
		<h:column id="_idune17"><h:outputText id="_idune18" value="#{cu.id}" /></h:column>
		<h:column id="_idune19"><h:outputText id="_idune20" value="#{cu.location}" /></h:column>
		<h:column id="_idune21"><h:outputText id="_idune22" value="#{cu.errorString}" /></h:column>
	</h:dataTable>
	<h:commandButton id="btnBackToRoster" value="#{rncRes.backToRoster}" action="#{pc_UnenrollConfirmation.backRosterAction}" rendered="#{requestScope.confirmApproveFor != 'user'}" />
	<h:commandButton id="btnBackToEnrolls" value="#{rncRes.backToEnrolls}" action="#{pc_UnenrollConfirmation.backEnrollsAction}" rendered="#{requestScope.confirmApproveFor != 'course'}" />
</h:form>
</f:subview>
