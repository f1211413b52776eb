<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="userApprovals">
<%@ include file="selectRows.jspf" %>
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmUserApprovals" onsubmit="rncPick(this, 'uaSelect', 'hiddenCourses', ' ', 0); rncPick(this, 'uaSelect', 'hiddenRequests', ' ', 1); return rncPick(this, 'uaSelect', 'hiddenNames', ',', 2)">
	<h:outputText id="_iduse1" value="#{rncRes.pendingApprovals}" />
	<h:outputText id="_iduse3" value="#{pc_UserApprovals.totalApprovals}" />
	<h:messages id="msgInfo" />
	<h:dataTable id="tblApprovalsList" value="#{pc_UserApprovals.sortedModel}" var="ap">
		<h:column id="_iduseSel"><h:selectBooleanCheckbox id="uaSelect" title="#{ap.approvalRequestOid}|ENROLL|#{ap.courseName}" /></h:column>
		<h:column id="_iduse6"><h:outputText id="_iduse2" value="#{ap.approvalRequestOid}" /></h:column>
		<h:column id="_iduse8"><h:outputText id="_iduse9" value="#{ap.courseName}" /></h:column>
		<h:column id="_iduse10"><h:outputText id="_iduse11" value="#{ap.request}" /></h:column>
		<h:column id="_iduse12"><h:outputText id="_iduse13" value="#{ap.approver}" /></h:column>
	</h:dataTable>
	<%-- selected requests: oids and request types space separated, course names comma separated;
	     the request type is ENROLL: the learning server holds enrolment requests only --%>
	<h:inputHidden id="hiddenCourses" />
	<h:inputHidden id="hiddenRequests" />
	<h:inputHidden id="hiddenNames" />
	<h:inputHidden id="approvalsCourseId" />
	<h:commandButton id="btnApprove" value="#{rncRes.approve}" action="#{pc_UserApprovals.approveAction}" />
	<h:commandButton id="btnDeny" value="#{rncRes.deny}" action="#{pc_UserApprovals.denyAction}" />
</h:form>
</f:subview>
