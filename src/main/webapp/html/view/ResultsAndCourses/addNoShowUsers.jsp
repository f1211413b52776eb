<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="addNoShowUsers">
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmAddNoShow">
	<h:outputText value="#{rncRes.addNoShowUsers}" />
	<h:dataTable id="tblEnrolled" value="#{pc_AddNoShowUsers.sortedModel}" var="usr" rows="#{pc_AddNoShowUsers.noOfRows}" first="#{pc_AddNoShowUsers.firstRowIndex}">
		<h:column><h:outputText value="#{usr.MFullName}" /></h:column>
		<h:column><h:outputText value="#{usr.MUserId}" /></h:column>
	</h:dataTable>
	<%-- "&email,userId" for each selected user --%>
	<h:inputHidden id="hiddenUsers2" />
	<h:commandButton id="btnMarkNoShow" value="#{rncRes.markAsNoShow}" action="#{pc_AddNoShowUsers.markAsNoShowAction}" />
</h:form>
</f:subview>
