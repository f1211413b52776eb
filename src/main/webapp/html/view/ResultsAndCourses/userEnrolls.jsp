<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Sub-view userEnrolls (changeUserEnrollsView): the courses #{user} is enrolled in --%>
<f:subview id="userEnrolls">
<h:form id="enrollsForm">
  <h:messages id="msgInfo" />
  <h:dataTable id="tblEnrollments" value="#{pc_UserEnrollments.sortedModel}" var="c" rows="#{pc_UserEnrollments.noOfRows}" first="#{pc_UserEnrollments.firstRowIndex}">
    <h:column><f:facet name="header"><h:outputText value="Course" /></f:facet><h:outputText value="#{c.MCourseName}" /></h:column>
    <h:column><f:facet name="header"><h:outputText value="Code" /></f:facet><h:outputText value="#{c.MCourseNumber}" /></h:column>
    <h:column><f:facet name="header"><h:outputText value="Type" /></f:facet><h:outputText value="#{c.MCourseType}" /></h:column>
  </h:dataTable>
  <h:inputHidden id="enrollsCourseId" value="" />
</h:form>
</f:subview>
