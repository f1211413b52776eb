<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="noShow">
<%@ include file="selectRows.jspf" %>
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmNoShow" onsubmit="return rncPick(this, 'nsSelect', 'hiddenNoShow', ' ')">
	<h:outputText id="_idnos1" value="#{rncRes.noShow}" />
	<h:messages id="noShowMsgInfo" />
	<h:dataTable id="tblNoShow" value="#{pc_NoShow.sortedModel}" var="usr" rows="#{pc_NoShow.noOfRows}" first="#{pc_NoShow.firstRowIndex}">
		<h:column id="_idnosSel"><h:selectBooleanCheckbox id="nsSelect" title="#{usr.enrollmentOid}" /></h:column>
		<h:column id="_idnos5"><h:outputText id="_idnos2" value="#{usr.MFullName}" /></h:column>
		<h:column id="_idnos7"><h:outputText id="_idnos8" value="#{usr.MUserId}" /></h:column>
		<h:column id="_idnos9"><h:outputText id="_idnos10" value="#{usr.enrollmentOid}" /></h:column>
	</h:dataTable>
	<%-- enrolment oids of the selected users, space separated --%>
	<h:inputHidden id="hiddenNoShow" />
	<h:commandButton id="btnAddUsers" value="#{rncRes.addNoShowUsers}" action="#{pc_NoShow.addUsersAction}" />
	<h:commandButton id="btnRemoveUsers" value="#{rncRes.remove}" action="#{pc_NoShow.removeUsersAction}" />
</h:form>
</f:subview>
