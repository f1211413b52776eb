<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<f:subview id="viewPC_EnrollmentsAndInvitations">
<h:form id="form">
  <h3><h:outputText value="Advanced user search" /></h3>
  <h:dataTable id="lines" value="#{pc_AdvancedSearchByUser.allAdvUserSearchBeans}" var="line">
    <h:column><h:selectOneMenu id="category" value="#{line.category}"><f:selectItems value="#{pc_AdvancedSearchByUser.advUserSearchOptions}" /></h:selectOneMenu></h:column>
    <h:column><h:inputText id="item" value="#{line.selectedItem}" /></h:column>
  </h:dataTable>
  <p><h:commandButton id="advSearch" value="Search users" action="#{pc_AdvancedSearchByUser.advUserSearchBtnAction}" /></p>
<%@ include file="searchResults.jspf" %>
</h:form>
</f:subview>
</f:view>
