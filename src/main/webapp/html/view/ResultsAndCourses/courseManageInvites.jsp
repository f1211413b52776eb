<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="courseManageInvites">
<%@ include file="selectRows.jspf" %>
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmCourseInvites" onsubmit="return rncPick(this, 'ciSelect', 'invitationOids', ' ')">
	<h:outputText id="_idcou1" value="#{rncRes.manageInvites_name}" />
	<h:outputText id="_idcou3" value="#{pc_CourseManageInvites.totalInvites}" />
	<h:messages id="msgInfo" />
	<h:dataTable id="tblInvites" value="#{pc_CourseManageInvites.sortedModel}" var="inv">
		<h:column id="_idcouSel"><h:selectBooleanCheckbox id="ciSelect" title="#{inv.invitationOid}" /></h:column>
		<h:column id="_idcou6"><f:facet name="header"><h:commandLink id="sortName" action="#{pc_CourseManageInvites.sortColumnBy}"><h:outputText id="_idcou2" value="#{rncRes.name}" /><f:param id="_idcou9" name="sortBy" value="8" /></h:commandLink></f:facet><h:outputText id="_idcou10" value="#{inv.studentName}" /></h:column>
		<h:column id="_idcou11"><h:outputText id="_idcou12" value="#{inv.invitationOid}" /></h:column>
		<h:column id="_idcou13"><h:outputText id="_idcou14" value="#{inv.date}" /></h:column>
	</h:dataTable>
	<%-- invitation oids of the selected rows, space separated --%>
	<h:inputHidden id="invitationOids" />
	<h:commandButton id="btnRemove" value="#{rncRes.remove}" action="#{pc_CourseManageInvites.removeFromView}" />
</h:form>
</f:subview>
