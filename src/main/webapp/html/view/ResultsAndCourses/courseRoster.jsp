<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The add-users servlets, called with the namespace in the portal's form "PC_<id>_": they read the portlet session's
     enrolledUsers (AddEveryoneServlet) and keep the users picked so far in its users (AddSelectedServlet);
     results.js's rncAddUsers calls them from the links and shows the picked users in the list box. --%>
<%!
	private static String addUsersUrl(String servlet) {
		javax.faces.context.ExternalContext ec = javax.faces.context.FacesContext.getCurrentInstance().getExternalContext();
		return ec.getRequestContextPath() + "/" + servlet + "?namespace=PC_" + ((javax.portlet.RenderResponse) ec.getResponse()).getNamespace() + "_";
	}
%>
<f:subview id="courseRoster">
<%@ include file="selectRows.jspf" %>
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="rosterForm" onsubmit="return rncPick(this, 'rosterSelect', 'rosterHiddenList', '', 0)">
	<h:outputText id="_idcou1" value="#{rncRes.courseRoster}" />
	<h:outputText id="_idcou3" value="#{pc_CourseRoster.numUsersFound}" />
	<h:messages id="msgInfo" />
	<h:message id="msgForUnenroll" for="msgForUnenroll" />
	<h:selectOneMenu id="filterCategory" value="#{pc_FilterCriteria2.category}">
		<f:selectItem id="_idcou2" itemValue="any" itemLabel="#{rncRes.allAttributes}" />
		<f:selectItem id="_idcou8" itemValue="byFirstName" itemLabel="#{rncRes.firstName}" />
		<f:selectItem id="_idcou9" itemValue="byLastName" itemLabel="#{rncRes.lastName}" />
		<f:selectItem id="_idcou10" itemValue="byUserId" itemLabel="#{rncRes.userId}" />
	</h:selectOneMenu>
	<h:inputText id="filterInput" value="#{pc_FilterCriteria2.input}" />
	<h:commandButton id="btnFilter" value="#{rncRes.filter}" action="#{pc_CourseRoster.showUsers}" />
	<h:commandButton id="btnClearFilter" value="#{rncRes.clearFilter}" action="#{pc_CourseRoster.clearFilterAction}" />
	<h:outputText id="_idcou4" value="#{rncRes.noFilterResults}" rendered="#{pc_CourseRoster.noFilterResults}" />
	<h:dataTable id="tblRoster" value="#{pc_CourseRoster.sortedModel}" var="usr" rows="#{pc_CourseRoster.noOfRows}" first="#{pc_CourseRoster.firstRowIndex}">
		<h:column id="_idcouSel"><h:selectBooleanCheckbox id="rosterSelect" title="&#{usr.MFullName},#{usr.MUserId}|#{usr.MTitle}" /></h:column>
		<h:column id="_idcou16">
			<f:facet name="header"><h:commandLink id="sortFirst" action="#{pc_CourseRoster.sortColumnBy}"><h:outputText id="_idcou5" value="#{rncRes.firstName}" /><f:param id="_idcou19" name="sortBy" value="3" /></h:commandLink></f:facet>
			<h:outputText id="_idcou20" value="#{usr.MFirstName}" />
		</h:column>
		<h:column id="_idcou21">
			<f:facet name="header"><h:commandLink id="sortLast" action="#{pc_CourseRoster.sortColumnBy}"><h:outputText id="_idcou6" value="#{rncRes.lastName}" /><f:param id="_idcou24" name="sortBy" value="4" /></h:commandLink></f:facet>
			<h:outputText id="_idcou25" value="#{usr.MLastName}" />
		</h:column>
		<h:column id="_idcou26">
			<f:facet name="header"><h:commandLink id="sortId" action="#{pc_CourseRoster.sortColumnBy}"><h:outputText id="_idcou7" value="#{rncRes.userId}" /><f:param id="_idcou29" name="sortBy" value="5" /></h:commandLink></f:facet>
			<h:outputText id="_idcou30" value="#{usr.MUserId}" />
		</h:column>
	</h:dataTable>
	<h:commandButton id="scrollFirst" value="First" action="#{pc_CourseRoster.scrollFirst}" disabled="#{pc_CourseRoster.scrollFirstDisabled}" />
	<h:commandButton id="scrollPrevious" value="Previous" action="#{pc_CourseRoster.scrollPrevious}" disabled="#{pc_CourseRoster.scrollPreviousDisabled}" />
	<h:commandButton id="scrollNext" value="Next" action="#{pc_CourseRoster.scrollNext}" disabled="#{pc_CourseRoster.scrollNextDisabled}" />
	<h:commandButton id="scrollLast" value="Last" action="#{pc_CourseRoster.scrollLast}" disabled="#{pc_CourseRoster.scrollLastDisabled}" />
	<h:commandLink id="rows2" action="#{pc_CourseRoster.showNoOfUserRows}"><h:outputText id="_idcou11" value="2" /><f:param id="_idcou37" name="numRows" value="2" /></h:commandLink>
	<h:commandLink id="rowsAll" action="#{pc_CourseRoster.showNoOfUserRows}"><h:outputText id="_idcou12" value="#{rncRes.showAll}" /><f:param id="_idcou40" name="numRows" value="-1" /></h:commandLink>
	<%-- "&name,userId" for each selected user (filled from the row boxes, whose titles also carry the user's oid after "|") --%>
	<h:inputHidden id="rosterHiddenList" />
	<h:commandButton id="btnUnenroll" value="#{rncRes.unenroll}" action="#{pc_CourseRoster.unenrollAction}" />
	<h:commandButton id="btnToWaitlist" value="#{rncRes.moveToWaitlist}" action="#{pc_CourseRoster.moveToWaitlistAction}" rendered="#{pc_RosterLinks.waitlist}" />
	<a id="addEveryone" href="<%= addUsersUrl("AddEveryoneServlet") %>" onclick="return rncAddUsers(document.forms['courseRoster:rosterForm'], null, 'lboxSelectedUsers', document.getElementById('addSelected').href, this.href)">Add everyone</a>
	<a id="addSelected" href="<%= addUsersUrl("AddSelectedServlet") + "&amp;action=add&amp;type=users" %>" onclick="return rncAddUsers(document.forms['courseRoster:rosterForm'], 'rosterSelect', 'lboxSelectedUsers', this.href)">Add selected</a>
	<h:selectManyListbox id="lboxSelectedUsers" size="5"><f:selectItems id="_idcou13" value="#{pc_SelectMultipleUsers.selectItemUsers}" /></h:selectManyListbox>
	<h:panelGroup id="_idcou46" rendered="#{pc_RosterLinks.permissionForLinks}">
		<h:commandLink id="lnkApprovals" action="#{pc_RosterLinks.showApprovals}" rendered="#{pc_RosterLinks.approvals}"><h:outputText id="_idcou14" value="#{rncRes.pendingApprovals}" /></h:commandLink>
		<h:commandLink id="lnkWaitlist" action="#{pc_RosterLinks.showWaitlist}" rendered="#{pc_RosterLinks.waitlist}"><h:outputText id="_idcou15" value="#{rncRes.waitlist_name}" /></h:commandLink>
		<h:commandLink id="lnkInvites" action="#{pc_RosterLinks.showManageInvites}"><h:outputText id="_idcou17" value="#{rncRes.manageInvites_name}" /></h:commandLink>
		<h:commandLink id="lnkNoShow" action="#{pc_RosterLinks.showNoShow}" rendered="#{pc_RosterLinks.noShow}"><h:outputText id="_idcou54" value="#{rncRes.noShow}" /></h:commandLink>
	</h:panelGroup>
</h:form>
</f:subview>
