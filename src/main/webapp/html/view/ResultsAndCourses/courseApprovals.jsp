<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="courseApprovals">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="fmrCourseApprovals">
	<h:outputText value="#{rncRes.pendingApprovals}" />
	<h:outputText value="#{pc_CourseApprovals.totalApprovals}" />
	<h:messages id="msgInfo" />
	<h:dataTable id="tblApprovalsTable" value="#{pc_CourseApprovals.sortedModel}" var="ap">
		<h:column><h:outputText value="#{ap.approvalRequestOid}" /></h:column>
		<h:column><h:outputText value="#{ap.fullName}" /></h:column>
		<h:column><h:outputText value="#{ap.userId}" /></h:column>
		<h:column><h:outputText value="#{ap.request}" /></h:column>
		<h:column><h:outputText value="#{ap.approver}" /></h:column>
	</h:dataTable>
	<%-- selected requests: oids, user ids and request types space separated, names comma separated --%>
	<h:inputHidden id="hiddedOids" />
	<h:inputHidden id="hiddenNames" />
	<h:inputHidden id="hiddenRequests" />
	<h:inputHidden id="hiddenUserIds" />
	<h:commandButton id="btnApprove" value="#{rncRes.approve}" action="#{pc_CourseApprovals.approve}" />
	<h:commandButton id="btnDeny" value="#{rncRes.deny}" action="#{pc_CourseApprovals.deny}" />
</h:form>
</f:subview>
