<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<f:subview id="viewPC_EnrollmentsAndInvitations">
<h:form id="form">
  <h3><h:outputText value="Enrollment results for: #{pc_EnrollInviteResults.pathBean.label}" /></h3>
  <h:inputHidden id="ihidResolvedObj" />
  <h:outputText value="Enrolled:" rendered="#{pc_EnrollInviteResults.successesExist || pc_EnrollInviteResults.userSuccessesExist}" />
  <h:dataTable id="successCourses" value="#{pc_EnrollInviteResults.successCourseList}" var="r" rendered="#{pc_EnrollInviteResults.successesExist}">
    <h:column><h:outputText value="#{r.MCourseName}" /></h:column>
  </h:dataTable>
  <h:dataTable id="successUsers" value="#{pc_EnrollInviteResults.successUsersList}" var="r" rendered="#{pc_EnrollInviteResults.userSuccessesExist}">
    <h:column><h:outputText value="#{r.MUserName}" /></h:column>
  </h:dataTable>
  <h:outputText value="Added to the waitlist:" rendered="#{pc_EnrollInviteResults.courseWaitlistSuccessesExist || pc_EnrollInviteResults.userWaitlistSuccessesExist}" />
  <h:dataTable id="waitlistCourses" value="#{pc_EnrollInviteResults.successCourseWaitlistList}" var="r" rendered="#{pc_EnrollInviteResults.courseWaitlistSuccessesExist}">
    <h:column><h:outputText value="#{r.MCourseName}" /></h:column>
  </h:dataTable>
  <h:dataTable id="waitlistUsers" value="#{pc_EnrollInviteResults.successUserWaitlistList}" var="r" rendered="#{pc_EnrollInviteResults.userWaitlistSuccessesExist}">
    <h:column><h:outputText value="#{r.MUserName}" /></h:column>
  </h:dataTable>
  <h:outputText value="Not enrolled, nothing done:" rendered="#{pc_EnrollInviteResults.courseDoNothingSuccessesExist || pc_EnrollInviteResults.userDoNothingSuccessesExist}" />
  <h:dataTable id="doNothingCourses" value="#{pc_EnrollInviteResults.successCourseDoNothingList}" var="r" rendered="#{pc_EnrollInviteResults.courseDoNothingSuccessesExist}">
    <h:column><h:outputText value="#{r.MCourseName}" /></h:column>
  </h:dataTable>
  <h:dataTable id="doNothingUsers" value="#{pc_EnrollInviteResults.successUserDoNothingList}" var="r" rendered="#{pc_EnrollInviteResults.userDoNothingSuccessesExist}">
    <h:column><h:outputText value="#{r.MUserName}" /></h:column>
  </h:dataTable>
  <h:outputText value="Failed:" rendered="#{pc_EnrollInviteResults.problemsExist || pc_EnrollInviteResults.userProblemsExist}" />
  <h:dataTable id="problemCourses" value="#{pc_EnrollInviteResults.problemCoursesList}" var="r" rendered="#{pc_EnrollInviteResults.problemsExist}">
    <h:column><h:outputText value="#{r.MCourseName}: #{r.MErrorString}" /></h:column>
    <h:column><h:commandButton id="enrollAnyway" value="#{r.enrollAnywayAction}" rendered="#{not empty r.enrollAnywayAction}" action="#{pc_EnrollInviteResults.doEnrollUnenrollAction}" onclick="this.form['viewPC_EnrollmentsAndInvitations:form:ihidResolvedObj'].value='#{r.MCourseOid}';" /></h:column>
    <h:column><h:commandButton id="toWaitlist" value="#{r.waitlistAction}" rendered="#{not empty r.waitlistAction}" action="#{pc_EnrollInviteResults.doLnkWaitlistAction}" onclick="this.form['viewPC_EnrollmentsAndInvitations:form:ihidResolvedObj'].value='#{r.MCourseOid}';" /></h:column>
    <h:column><h:commandButton id="doNothing" value="#{r.doNothingAction}" rendered="#{not empty r.doNothingAction}" action="#{pc_EnrollInviteResults.doDoNothingAction}" onclick="this.form['viewPC_EnrollmentsAndInvitations:form:ihidResolvedObj'].value='#{r.MCourseOid}';" /></h:column>
  </h:dataTable>
  <h:dataTable id="problemUsers" value="#{pc_EnrollInviteResults.problemUserList}" var="r" rendered="#{pc_EnrollInviteResults.userProblemsExist}">
    <h:column><h:outputText value="#{r.MUserName}: #{r.MErrorString}" /></h:column>
    <h:column><h:commandButton id="enrollAnyway" value="#{r.enrollAnywayAction}" rendered="#{not empty r.enrollAnywayAction}" action="#{pc_EnrollInviteResults.doEnrollUnenrollAction}" onclick="this.form['viewPC_EnrollmentsAndInvitations:form:ihidResolvedObj'].value='#{r.MUserOid}';" /></h:column>
    <h:column><h:commandButton id="toWaitlist" value="#{r.waitlistAction}" rendered="#{not empty r.waitlistAction}" action="#{pc_EnrollInviteResults.doLnkWaitlistAction}" onclick="this.form['viewPC_EnrollmentsAndInvitations:form:ihidResolvedObj'].value='#{r.MUserOid}';" /></h:column>
    <h:column><h:commandButton id="doNothing" value="#{r.doNothingAction}" rendered="#{not empty r.doNothingAction}" action="#{pc_EnrollInviteResults.doDoNothingAction}" onclick="this.form['viewPC_EnrollmentsAndInvitations:form:ihidResolvedObj'].value='#{r.MUserOid}';" /></h:column>
  </h:dataTable>
  <p><h:commandButton id="more" value="Enroll or invite more" action="#{pc_EnrollInviteResults.doEnrInvMoreAction}" />
  <h:commandButton id="back" value="Back" action="#{pc_EnrollInviteResults.doBackAction}" /></p>
</h:form>
</f:subview>
</f:view>
