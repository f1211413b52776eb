<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="moveToOffering">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmSelectOffering">
	<h:outputText id="text2" value="#{pc_SelectOffering.courseName}" />
	<h:messages id="msgInfo" />
	<h:dataTable id="tblOffering" value="#{pc_SelectOffering.sortedModel}" var="off">
		<h:column id="_idmov5"><h:selectBooleanCheckbox id="chkOffering" value="#{rowBox.checked}" valueChangeListener="#{pc_SelectOffering.rowEvent}" /></h:column>
		<h:column id="_idmov7"><h:outputText id="_idmov1" value="#{off.offeringTitle}" /></h:column>
		<h:column id="_idmov9"><h:outputText id="_idmov10" value="#{off.city}" /></h:column>
		<h:column id="_idmov11"><h:outputText id="_idmov12" value="#{off.freeSlots}" /></h:column>
	</h:dataTable>
	<h:commandButton id="btnSelectOffering" value="#{rncRes.selectOffering}" action="#{pc_SelectOffering.selectOfferingAction}" />
	<h:commandButton id="btnCancel" value="#{rncRes.cancel}" action="#{pc_SelectOffering.cancelAction}" />
</h:form>
</f:subview>
