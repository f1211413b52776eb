<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="userWaitlist">
<%@ include file="selectRows.jspf" %>
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmUserWaitlist" onsubmit="return rncPick(this, 'uwSelect', 'waitlistCourse', ' ')">
	<h:outputText id="_iduse1" value="#{rncRes.waitlist_name}" />
	<h:outputText id="_iduse3" value="#{pc_UserWaitlist.username}" />
	<h:messages id="msgInfo" />
	<h:dataTable id="tblUserWaitlist" value="#{pc_UserWaitlist.sortedModel}" var="crs">
		<h:column id="_iduseSel"><h:selectBooleanCheckbox id="uwSelect" title="#{crs.MCourseOid}" /></h:column>
		<h:column id="_iduse6"><h:outputText id="_iduse2" value="#{crs.MCourseName}" /></h:column>
		<h:column id="_iduse8"><h:outputText id="_iduse9" value="#{crs.MCourseOid}" /></h:column>
	</h:dataTable>
	<%-- oids of the selected waitlisted offerings, space separated --%>
	<h:inputHidden id="waitlistCourse" />
	<h:inputHidden id="waitlistCourseId" />
	<h:commandButton id="btnEnroll" value="#{rncRes.enroll}" action="#{pc_UserWaitlist.enrollAction}" />
	<h:commandButton id="btnRemove" value="#{rncRes.remove}" action="#{pc_UserWaitlist.removeAction}" />
</h:form>
</f:subview>
