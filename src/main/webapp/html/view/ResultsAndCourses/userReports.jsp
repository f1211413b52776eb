<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The reports of #{user}: one link per report name (takeToReports, which names this reports view again). --%>
<f:subview id="userReports">
<h:form id="userReportsForm">
<h:dataTable id="tblUserReports" value="#{pc_UserReports.allReports}" var="r">
  <h:column id="userReco1"><h:commandLink id="urReport" action="#{pc_UserReports.takeToReports}"><h:outputText id="userReou2" value="#{r}" /></h:commandLink></h:column>
</h:dataTable>
</h:form>
</f:subview>
