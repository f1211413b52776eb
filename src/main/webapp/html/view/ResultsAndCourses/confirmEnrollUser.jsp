<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="confirmEnrollUser">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmConfirmEnrollUser">
	<h:outputText id="_idcon1" value="#{pc_ConfirmEnrollUser.userName}" />
	<h:outputText id="_idcon3" value="#{rncRes.enrolled}" rendered="#{pc_ConfirmEnrollUser.userSuccessesExist}" />
	<h:dataTable id="tblSuccessCourses" value="#{pc_ConfirmEnrollUser.successUsersList}" var="rc" rendered="#{pc_ConfirmEnrollUser.userSuccessesExist}">
		<h:column id="_idcon5"><h:outputText id="_idcon2" value="#{rc.MCourseName}" /></h:column>
		<h:column id="_idcon7"><h:outputText id="_idcon8" value="#{rc.MErrorString}" /></h:column>
	</h:dataTable>
	<h:commandButton id="btnBackToEnrolls" value="#{rncRes.backToEnrolls}" action="#{pc_ConfirmEnrollUser.backEnrollsAction}" />
</h:form>
</f:subview>
