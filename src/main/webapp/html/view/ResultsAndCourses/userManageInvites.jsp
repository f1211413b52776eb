<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="userManageInvites">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmUserInvites">
	<h:outputText value="#{rncRes.manageInvites_name}" />
	<h:outputText value="#{pc_UserManageInvites.userName}" />
	<h:outputText value="#{pc_UserManageInvites.totalInvites}" />
	<h:messages id="msgInfo" />
	<h:dataTable id="tblInvites" value="#{pc_UserManageInvites.sortedModel}" var="inv">
		<h:column><f:facet name="header"><h:commandLink id="sortName" action="#{pc_UserManageInvites.sortColumnBy}"><h:outputText value="#{rncRes.courseName}" /><f:param name="sortBy" value="0" /></h:commandLink></f:facet><h:outputText value="#{inv.courseName}" /></h:column>
		<h:column><h:outputText value="#{inv.invitationOid}" /></h:column>
		<h:column><h:outputText value="#{inv.date}" /></h:column>
	</h:dataTable>
	<%-- invitation oids of the selected rows, space separated --%>
	<h:inputHidden id="invitedCourses" />
	<h:inputHidden id="invitesCourseId" />
	<h:commandButton id="btnRemove" value="#{rncRes.remove}" action="#{pc_UserManageInvites.removeFromView}" />
</h:form>
</f:subview>
