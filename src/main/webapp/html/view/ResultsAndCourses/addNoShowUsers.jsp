<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="addNoShowUsers">
<%@ include file="selectRows.jspf" %>
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmAddNoShow" onsubmit="return rncPick(this, 'ansSelect', 'hiddenUsers2', '')">
	<h:outputText id="_idadd1" value="#{rncRes.addNoShowUsers}" />
	<h:dataTable id="tblEnrolled" value="#{pc_AddNoShowUsers.sortedModel}" var="usr" rows="#{pc_AddNoShowUsers.noOfRows}" first="#{pc_AddNoShowUsers.firstRowIndex}">
		<h:column id="_idaddSel"><h:selectBooleanCheckbox id="ansSelect" title="&#{usr.MEmailAddress},#{usr.MUserId}" /></h:column>
		<h:column id="_idadd4"><h:outputText id="_idadd2" value="#{usr.MFullName}" /></h:column>
		<h:column id="_idadd6"><h:outputText id="_idadd7" value="#{usr.MUserId}" /></h:column>
	</h:dataTable>
	<%-- "&email,userId" for each selected user --%>
	<h:inputHidden id="hiddenUsers2" />
	<h:commandButton id="btnMarkNoShow" value="#{rncRes.markAsNoShow}" action="#{pc_AddNoShowUsers.markAsNoShowAction}" />
</h:form>
</f:subview>
