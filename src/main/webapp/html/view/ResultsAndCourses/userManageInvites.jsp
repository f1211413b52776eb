<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="userManageInvites">
<%@ include file="selectRows.jspf" %>
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmUserInvites" onsubmit="return rncPick(this, 'uiSelect', 'invitedCourses', ' ')">
	<h:outputText id="_iduse1" value="#{rncRes.manageInvites_name}" />
	<h:outputText id="_iduse3" value="#{pc_UserManageInvites.userName}" />
	<h:outputText id="_iduse4" value="#{pc_UserManageInvites.totalInvites}" />
	<h:messages id="msgInfo" />
	<h:dataTable id="tblInvites" value="#{pc_UserManageInvites.sortedModel}" var="inv">
		<h:column id="_iduseSel"><h:selectBooleanCheckbox id="uiSelect" title="#{inv.invitationOid}" /></h:column>
		<h:column id="_iduse7"><f:facet name="header"><h:commandLink id="sortName" action="#{pc_UserManageInvites.sortColumnBy}"><h:outputText id="_iduse2" value="#{rncRes.courseName}" /><f:param id="_iduse10" name="sortBy" value="0" /></h:commandLink></f:facet><h:outputText id="_iduse11" value="#{inv.courseName}" /></h:column>
		<h:column id="_iduse12"><h:outputText id="_iduse13" value="#{inv.invitationOid}" /></h:column>
		<h:column id="_iduse14"><h:outputText id="_iduse15" value="#{inv.date}" /></h:column>
	</h:dataTable>
	<%-- invitation oids of the selected rows, space separated --%>
	<h:inputHidden id="invitedCourses" />
	<h:inputHidden id="invitesCourseId" />
	<h:commandButton id="btnRemove" value="#{rncRes.remove}" action="#{pc_UserManageInvites.removeFromView}" />
</h:form>
</f:subview>
