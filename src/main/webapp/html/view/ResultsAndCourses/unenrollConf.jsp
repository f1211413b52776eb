<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="unenrollConf">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmUnenrollConf">
	<h:messages id="msgInfo" />
	<h:outputText value="#{rncRes.unenrolled}" rendered="#{pc_UnenrollConfirmation.userSuccessesExist}" />
	<h:dataTable id="tblUnenrolled" value="#{pc_UnenrollConfirmation.successUsersList}" var="cu" rendered="#{pc_UnenrollConfirmation.userSuccessesExist}">
		<h:column><h:outputText value="#{cu.name}" /></h:column>
		<h:column><h:outputText value="#{cu.id}" /></h:column>
		<h:column><h:outputText value="#{cu.location}" /></h:column>
		<h:column><h:outputText value="#{cu.errorString}" /></h:column>
	</h:dataTable>
	<h:outputText value="#{rncRes.notUnenrolled}" rendered="#{pc_UnenrollConfirmation.userProblemsExist}" />
	<h:dataTable id="tblNotUnenrolled" value="#{pc_UnenrollConfirmation.problemUserList}" var="cu" rendered="#{pc_UnenrollConfirmation.userProblemsExist}">
		<h:column><h:outputText value="#{cu.name}" /></h:column>
		<h:column><h:outputText value="#{cu.id}" /></h:column>
		<h:column><h:outputText value="#{cu.location}" /></h:column>
		<h:column><h:outputText value="#{cu.errorString}" /></h:column>
	</h:dataTable>
	<h:commandButton id="btnBackToRoster" value="#{rncRes.backToRoster}" action="#{pc_UnenrollConfirmation.backRosterAction}" rendered="#{requestScope.confirmApproveFor != 'user'}" />
	<h:commandButton id="btnBackToEnrolls" value="#{rncRes.backToEnrolls}" action="#{pc_UnenrollConfirmation.backEnrollsAction}" rendered="#{requestScope.confirmApproveFor != 'course'}" />
</h:form>
</f:subview>
