<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="confirmRemoveNoShowUsers">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmConfirmRemoveNoShow">
	<h:outputText id="_idcon1" value="#{rncRes.removedFromNoShow}" />
	<h:commandButton id="btnBackToRoster" value="#{rncRes.backToRoster}" action="#{pc_ConfirmRemoveNoShowUsers.backRosterAction}" />
</h:form>
</f:subview>
