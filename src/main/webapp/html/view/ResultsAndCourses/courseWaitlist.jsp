<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="courseWaitlist">
<%@ include file="selectRows.jspf" %>
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmCourseWaitlist" onsubmit="rncPick(this, 'cwSelect', 'waitlistUser', ' ', 0); rncPick(this, 'cwSelect', 'userDetails', ',', 1); return rncOrder(this, 'cwSelect', 'waitlistOrder')">
	<h:outputText id="_idcou1" value="#{rncRes.waitlist_name}" />
	<h:outputText id="_idcou3" value="#{pc_CourseWaitlist.totalWaitlist}" />
	<h:messages id="msgSaveChanges" />
	<h:dataTable id="tblWaitlist" value="#{pc_CourseWaitlist.sortedModel}" var="usr" rows="#{waitlistHandler.noOfRows}">
		<h:column id="_idcouSel"><h:selectBooleanCheckbox id="cwSelect" title="#{usr.MTitle}|#{usr.MFullName}" /></h:column>
		<h:column id="_idcou6"><f:facet name="header"><h:commandLink id="sortName" action="#{pc_CourseWaitlist.sortColumnBy}"><h:outputText id="_idcou2" value="#{rncRes.name}" /><f:param id="_idcou9" name="sortBy" value="0" /></h:commandLink></f:facet><h:outputText id="_idcou10" value="#{usr.MFullName}" /></h:column>
		<h:column id="_idcou11"><h:outputText id="_idcou12" value="#{usr.MUserId}" /></h:column>
		<h:column id="_idcou13"><h:outputText id="_idcou14" value="#{usr.MTitle}" /></h:column>
	</h:dataTable>
	<%-- selected user oids (space separated), their names (comma separated), the new order of all oids (filled from the row boxes and the rows' order) --%>
	<h:commandButton id="moveUp" type="button" value="Move up" onclick="return rncMove(this.form, 'cwSelect', -1)" />
	<h:commandButton id="moveDown" type="button" value="Move down" onclick="return rncMove(this.form, 'cwSelect', 1)" />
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
