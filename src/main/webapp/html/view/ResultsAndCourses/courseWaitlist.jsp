<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="courseWaitlist">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmCourseWaitlist">
	<h:outputText value="#{rncRes.waitlist_name}" />
	<h:outputText value="#{pc_CourseWaitlist.totalWaitlist}" />
	<h:messages id="msgSaveChanges" />
	<h:dataTable id="tblWaitlist" value="#{pc_CourseWaitlist.sortedModel}" var="usr" rows="#{waitlistHandler.noOfRows}">
		<h:column><f:facet name="header"><h:commandLink id="sortName" action="#{pc_CourseWaitlist.sortColumnBy}"><h:outputText value="#{rncRes.name}" /><f:param name="sortBy" value="0" /></h:commandLink></f:facet><h:outputText value="#{usr.MFullName}" /></h:column>
		<h:column><h:outputText value="#{usr.MUserId}" /></h:column>
		<h:column><h:outputText value="#{usr.MTitle}" /></h:column>
	</h:dataTable>
	<%-- selected user oids (space separated), their names (comma separated), the new order of all oids --%>
	<h:inputHidden id="waitlistUser" />
	<h:inputHidden id="userDetails" />
	<h:inputHidden id="waitlistOrder" />
	<h:inputHidden id="cwNamespace" />
	<h:commandButton id="btnEnroll" value="#{rncRes.enroll}" action="#{pc_CourseWaitlist.enroll}" />
	<h:commandButton id="btnRemove" value="#{rncRes.remove}" action="#{pc_CourseWaitlist.remove}" />
	<h:commandButton id="btnSaveChanges" value="#{rncRes.saveChanges}" action="#{pc_CourseWaitlist.saveChangesAction}" />
	<h:commandButton id="btnMoveToOffering" value="#{rncRes.moveToOffering}" action="#{pc_CourseWaitlist.moveToOffering}" />
</h:form>
</f:subview>
