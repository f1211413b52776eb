<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="userEnrolls">
<%@ include file="selectRows.jspf" %>
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="enrollsForm" onsubmit="return rncPick(this, 'ueSelect', 'enrollsCourse', ' ')">
	<h:outputText id="_iduse1" value="#{rncRes.userEnrolls}" />
	<h:messages id="msgInfo" />
	<h:commandLink id="lnkSearchByCCC" action="#{pc_UserEnrollments.enableSearchByCCC}" rendered="#{!pc_UserEnrollments.showSearchByCCC}"><h:outputText id="_iduse2" value="#{rncRes.searchByCCC}" /></h:commandLink>
	<h:panelGroup id="_iduse6" rendered="#{pc_UserEnrollments.showSearchByCCC}">
		<h:selectOneMenu id="filterCategory" value="#{pc_FilterCriteria4.category}">
			<f:selectItem id="_iduse3" itemValue="any" itemLabel="#{rncRes.allAttributes}" />
			<f:selectItem id="_iduse9" itemValue="cNumber" itemLabel="#{rncRes.courseId}" />
			<f:selectItem id="_iduse10" itemValue="cName" itemLabel="#{rncRes.courseName}" />
		</h:selectOneMenu>
		<h:inputText id="filterInput" value="#{pc_FilterCriteria4.input}" />
		<h:commandButton id="btnSearch" value="#{rncRes.search}" action="#{pc_UserEnrollments.showCourses}" />
		<h:commandButton id="btnClearFilter" value="#{rncRes.clearFilter}" action="#{pc_UserEnrollments.clearFilterAction}" />
		<h:commandButton id="btnHideSearch" value="#{rncRes.hideSearch}" action="#{pc_UserEnrollments.hideSearchByCCC}" />
	</h:panelGroup>
	<h:outputText id="_iduse4" value="#{rncRes.noFilterResults}" rendered="#{pc_UserEnrollments.noFilterResults}" />
	<h:dataTable id="tblEnrollments" value="#{pc_UserEnrollments.sortedModel}" var="crs" rows="#{pc_UserEnrollments.noOfRows}" first="#{pc_UserEnrollments.firstRowIndex}">
		<h:column id="_iduseSel"><h:selectBooleanCheckbox id="ueSelect" title="#{crs.MCourseNumber}" /></h:column>
		<h:column id="_iduse17"><f:facet name="header"><h:commandLink id="sortName" action="#{pc_UserEnrollments.sortColumnBy}"><h:outputText id="_iduse5" value="#{rncRes.courseName}" /><f:param id="_iduse20" name="sortBy" value="0" /></h:commandLink></f:facet><h:outputText id="_iduse21" value="#{crs.MCourseName}" /></h:column>
		<h:column id="_iduse22"><h:outputText id="_iduse23" value="#{crs.MCourseNumber}" /></h:column>
		<h:column id="_iduse24"><h:outputText id="_iduse25" value="#{crs.MCourseType}" /></h:column>
		<h:column id="_iduse26"><h:outputText id="_iduse27" value="#{crs.MCourseOid}" /></h:column>
	</h:dataTable>
	<h:commandButton id="scrollNext" value="Next" action="#{pc_UserEnrollments.scrollNext}" disabled="#{pc_UserEnrollments.scrollNextDisabled}" />
	<h:commandLink id="rowsAll" action="#{pc_UserEnrollments.showNoOfCourseRows}"><h:outputText id="_iduse7" value="#{rncRes.showAll}" /><f:param id="_iduse31" name="numRows" value="-1" /></h:commandLink>
	<%-- the course code of the selected enrolment (filled from the row box) --%>
	<h:inputHidden id="enrollsCourse" />
	<h:inputHidden id="enrollsCourseId" />
	<h:commandButton id="btnDetails" value="Details" onclick="rncPick(this.form, 'ueSelect', 'enrollsCourseId', ' ')" action="#{pc_UserEnrollments.courseDetailsAction}" />
	<h:commandButton id="btnUnenroll" value="#{rncRes.unenroll}" action="#{pc_UserEnrollments.unenrollAction}" />
	<h:commandButton id="btnToWaitlist" value="#{rncRes.moveToWaitlist}" action="#{pc_UserEnrollments.moveToWaitlistAction}" />
	<h:commandLink id="lnkApprovals" action="#{pc_EnrollmentLinks.showApprovals}"><h:outputText id="_iduse8" value="#{rncRes.pendingApprovals}" /></h:commandLink>
	<h:commandLink id="lnkWaitlist" action="#{pc_EnrollmentLinks.showWaitlist}"><h:outputText id="_iduse11" value="#{rncRes.waitlist_name}" /></h:commandLink>
	<h:commandLink id="lnkInvites" action="#{pc_EnrollmentLinks.showManageInvites}"><h:outputText id="_iduse41" value="#{rncRes.manageInvites_name}" /></h:commandLink>
</h:form>
</f:subview>
