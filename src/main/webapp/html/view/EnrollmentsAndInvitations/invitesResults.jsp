<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<f:subview id="viewPC_EnrollmentsAndInvitations">
<h:form id="form">
  <h3><h:outputText value="Invitation results for: #{pc_InvitesResults.pathBean.label}" /></h3>
  <h:outputText value="Invited:" rendered="#{pc_InvitesResults.successesExist || pc_InvitesResults.userSuccessesExist}" />
  <h:dataTable id="successCourses" value="#{pc_InvitesResults.successCourseList}" var="r" rendered="#{pc_InvitesResults.successesExist}">
    <h:column><h:outputText value="#{r.courseName}" /></h:column>
  </h:dataTable>
  <h:dataTable id="successUsers" value="#{pc_InvitesResults.successUsersList}" var="r" rendered="#{pc_InvitesResults.userSuccessesExist}">
    <h:column><h:outputText value="#{r.fullName}" /></h:column>
  </h:dataTable>
  <h:outputText value="Failed:" rendered="#{pc_InvitesResults.problemsExist || pc_InvitesResults.userProblemsExist}" />
  <h:dataTable id="problemCourses" value="#{pc_InvitesResults.problemCoursesList}" var="r" rendered="#{pc_InvitesResults.problemsExist}">
    <h:column><h:outputText value="#{r.courseName}: #{r.errorString}" /></h:column>
  </h:dataTable>
  <h:dataTable id="problemUsers" value="#{pc_InvitesResults.problemUserList}" var="r" rendered="#{pc_InvitesResults.userProblemsExist}">
    <h:column><h:outputText value="#{r.fullName}: #{r.errorString}" /></h:column>
  </h:dataTable>
  <p><h:commandButton id="more" value="Enroll or invite more" action="#{pc_InvitesResults.doEnrInvMoreAction}" />
  <h:commandButton id="back" value="Back" action="#{pc_InvitesResults.doBackAction}" /></p>
</h:form>
</f:subview>
</f:view>
