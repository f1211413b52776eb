<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="confirmEnrollUser">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmConfirmEnrollUser">
	<h:outputText value="#{pc_ConfirmEnrollUser.userName}" />
	<h:outputText value="#{rncRes.enrolled}" rendered="#{pc_ConfirmEnrollUser.userSuccessesExist}" />
	<h:dataTable id="tblSuccessCourses" value="#{pc_ConfirmEnrollUser.successUsersList}" var="rc" rendered="#{pc_ConfirmEnrollUser.userSuccessesExist}">
		<h:column><h:outputText value="#{rc.MCourseName}" /></h:column>
		<h:column><h:outputText value="#{rc.MErrorString}" /></h:column>
	</h:dataTable>
	<h:commandButton id="btnBackToEnrolls" value="#{rncRes.backToEnrolls}" action="#{pc_ConfirmEnrollUser.backEnrollsAction}" />
</h:form>
</f:subview>
