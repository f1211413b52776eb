<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="courseApprovals">
<%@ include file="selectRows.jspf" %>
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="fmrCourseApprovals" onsubmit="rncPick(this, 'caSelect', 'hiddedOids', ' ', 0); rncPick(this, 'caSelect', 'hiddenNames', ',', 1); rncPick(this, 'caSelect', 'hiddenRequests', ' ', 2); return rncPick(this, 'caSelect', 'hiddenUserIds', ' ', 3)">
	<h:outputText id="_idcou1" value="#{rncRes.pendingApprovals}" />
	<h:outputText id="_idcou3" value="#{pc_CourseApprovals.totalApprovals}" />
	<h:messages id="msgInfo" />
	<h:dataTable id="tblApprovalsTable" value="#{pc_CourseApprovals.sortedModel}" var="ap">
		<h:column id="_idcouSel"><h:selectBooleanCheckbox id="caSelect" title="#{ap.approvalRequestOid}|#{ap.fullName}|ENROLL|#{ap.userId}" /></h:column>
		<h:column id="_idcou6"><h:outputText id="_idcou2" value="#{ap.approvalRequestOid}" /></h:column>
		<h:column id="_idcou8"><h:outputText id="_idcou9" value="#{ap.fullName}" /></h:column>
		<h:column id="_idcou10"><h:outputText id="_idcou11" value="#{ap.userId}" /></h:column>
		<h:column id="_idcou12"><h:outputText id="_idcou13" value="#{ap.request}" /></h:column>
		<h:column id="_idcou14"><h:outputText id="_idcou15" value="#{ap.approver}" /></h:column>
	</h:dataTable>
	<%-- selected requests: oids, user ids and request types space separated, names comma separated;
	     the request type is ENROLL: the learning server holds enrolment requests only --%>
	<h:inputHidden id="hiddedOids" />
	<h:inputHidden id="hiddenNames" />
	<h:inputHidden id="hiddenRequests" />
	<h:inputHidden id="hiddenUserIds" />
	<h:commandButton id="btnApprove" value="#{rncRes.approve}" action="#{pc_CourseApprovals.approve}" />
	<h:commandButton id="btnDeny" value="#{rncRes.deny}" action="#{pc_CourseApprovals.deny}" />
</h:form>
</f:subview>
