<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="courseManageInvites">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmCourseInvites">
	<h:outputText value="#{rncRes.manageInvites_name}" />
	<h:outputText value="#{pc_CourseManageInvites.totalInvites}" />
	<h:messages id="msgInfo" />
	<h:dataTable id="tblInvites" value="#{pc_CourseManageInvites.sortedModel}" var="inv">
		<h:column><f:facet name="header"><h:commandLink id="sortName" action="#{pc_CourseManageInvites.sortColumnBy}"><h:outputText value="#{rncRes.name}" /><f:param name="sortBy" value="8" /></h:commandLink></f:facet><h:outputText value="#{inv.studentName}" /></h:column>
		<h:column><h:outputText value="#{inv.invitationOid}" /></h:column>
		<h:column><h:outputText value="#{inv.date}" /></h:column>
	</h:dataTable>
	<%-- invitation oids of the selected rows, space separated --%>
	<h:inputHidden id="invitationOids" />
	<h:commandButton id="btnRemove" value="#{rncRes.remove}" action="#{pc_CourseManageInvites.removeFromView}" />
</h:form>
</f:subview>
