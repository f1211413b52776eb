<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="confirmUserDenial">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmConfirmUserDenial">
	<h:messages id="msgInfo" />
	<h:outputText id="_idcon1" value="#{rncRes.denied}" />
	<h:outputText id="_idcon4" value="#{pc_ConfirmUserDenial.userName}" />
	<h:commandButton id="btnBack" value="#{rncRes.pendingApprovals}" action="#{pc_ConfirmUserDenial.backAction}" />
</h:form>
</f:subview>
