<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="confirmUserApproval">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmConfirmUserApproval">
	<h:outputText id="_idcon1" value="#{rncRes.approved}" />
	<h:outputText id="_idcon3" value="#{pc_ConfirmUserApproval.userName}" />
	<h:outputText id="_idcon4" value="#{pc_ConfirmUserApproval.enrollCourseList}" rendered="#{pc_ConfirmUserApproval.forEnroll}" />
	<h:outputText id="_idcon5" value="#{pc_ConfirmUserApproval.unenrollCourseList}" rendered="#{pc_ConfirmUserApproval.forUnenroll}" />
	<h:commandButton id="btnBackToEnrolls" value="#{rncRes.backToEnrolls}" action="#{pc_ConfirmUserApproval.backEnrollsAction}" />
</h:form>
</f:subview>
