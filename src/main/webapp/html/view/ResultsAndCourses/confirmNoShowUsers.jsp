<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="confirmNoShowUsers">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmConfirmNoShow">
	<h:outputText id="otxtLocation" value="#{rncRes.markedAsNoShow}" />
	<h:dataTable id="tblNoShowUsers" value="#{pc_ConfirmNoShow.confirmList}" var="cu">
		<h:column id="_idcon4"><h:outputText id="_idcon1" value="#{cu.name}" /></h:column>
		<h:column id="_idcon6"><h:outputText id="_idcon7" value="#{cu.id}" /></h:column>
		<h:column id="_idcon8"><h:outputText id="_idcon9" value="#{cu.location}" /></h:column>
	</h:dataTable>
	<h:commandButton id="btnBackToNoShow" value="#{rncRes.noShow}" action="#{pc_ConfirmNoShow.backToNoShowAction}" />
</h:form>
</f:subview>
