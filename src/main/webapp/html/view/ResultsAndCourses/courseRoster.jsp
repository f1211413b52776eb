<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Sub-view courseRoster (changeCourseRosterView): the users enrolled in #{course} --%>
<f:subview id="courseRoster">
<h:form id="rosterForm">
  <h:messages id="msgInfo" />
  <h:outputText id="numUsersFound" value="#{pc_CourseRoster.numUsersFound}" />
  <h:dataTable id="tblRoster" value="#{pc_CourseRoster.sortedModel}" var="u" rows="#{pc_CourseRoster.noOfRows}" first="#{pc_CourseRoster.firstRowIndex}">
    <h:column><f:facet name="header"><h:outputText value="Name" /></f:facet><h:outputText value="#{u.MFirstName}" /> <h:outputText value="#{u.MLastName}" /></h:column>
    <h:column><f:facet name="header"><h:outputText value="User ID" /></f:facet><h:outputText value="#{u.MUserId}" /></h:column>
    <h:column><f:facet name="header"><h:outputText value="E-mail" /></f:facet><h:outputText value="#{u.MEmailAddress}" /></h:column>
  </h:dataTable>
  <h:inputHidden id="rosterHiddenList" value="" />
  <h:message id="msgForUnenroll" for="rosterHiddenList" />
</h:form>
</f:subview>
