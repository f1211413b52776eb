<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<f:subview id="viewPC_EnrollmentsAndInvitations">
<h:form id="form">
  <h3><h:outputText value="Waitlist results for: #{pc_WaitlistResults.pathBean.label}" /></h3>
  <h:inputHidden id="ihidResolvedObj" />
  <h:outputText value="Added to the waitlist:" rendered="#{pc_WaitlistResults.successesExist || pc_WaitlistResults.userSuccessesExist}" />
  <h:dataTable id="successCourses" value="#{pc_WaitlistResults.successCourseList}" var="r" rendered="#{pc_WaitlistResults.successesExist}">
    <h:column><h:outputText value="#{r.MCourseName}" /></h:column>
  </h:dataTable>
  <h:dataTable id="successUsers" value="#{pc_WaitlistResults.successUsersList}" var="r" rendered="#{pc_WaitlistResults.userSuccessesExist}">
    <h:column><h:outputText value="#{r.MUserName}" /></h:column>
  </h:dataTable>
  <h:outputText value="Failed:" rendered="#{pc_WaitlistResults.problemsExist || pc_WaitlistResults.userProblemsExist}" />
  <h:dataTable id="problemCourses" value="#{pc_WaitlistResults.problemCoursesList}" var="r" rendered="#{pc_WaitlistResults.problemsExist}">
    <h:column><h:outputText value="#{r.MCourseName}: #{r.MErrorString}" /></h:column>
  </h:dataTable>
  <h:dataTable id="problemUsers" value="#{pc_WaitlistResults.problemUserList}" var="r" rendered="#{pc_WaitlistResults.userProblemsExist}">
    <h:column><h:outputText value="#{r.MUserName}: #{r.MErrorString}" /></h:column>
  </h:dataTable>
  <p><h:commandButton id="more" value="Enroll or invite more" action="#{pc_WaitlistResults.doEnrInvMoreAction}" />
  <h:commandButton id="back" value="Back" action="#{pc_WaitlistResults.doBackAction}" /></p>
</h:form>
</f:subview>
</f:view>
