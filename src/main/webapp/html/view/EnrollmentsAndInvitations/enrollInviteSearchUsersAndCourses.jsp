<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<% /* what the vendor's scriptCollector preRender did */ com.ibm.learning.Utils.LearningPageCodeBase pc = (com.ibm.learning.Utils.LearningPageCodeBase) javax.faces.context.FacesContext.getCurrentInstance().getApplication().createValueBinding("#{pc_EnrollInviteSearchUsersAndCourses}").getValue(javax.faces.context.FacesContext.getCurrentInstance()); pc.onPageLoadBegin(javax.faces.context.FacesContext.getCurrentInstance()); %>
<f:subview id="viewPC_EnrollmentsAndInvitations">
<h:form id="form">
  <h3><h:outputText value="Enrollments and invitations: enroll, waitlist or invite users on courses" /></h3>
  <h:inputHidden id="hiddenNamespace" />
  <p><h:outputText value="By course: " />
  <h:selectOneMenu id="courseCat" value="#{pc_SearchByCourse.courseCat}">
    <f:selectItem itemValue="any" itemLabel="All attributes" />
    <f:selectItem itemValue="cName" itemLabel="Course name" />
    <f:selectItem itemValue="cNumber" itemLabel="Course ID" />
  </h:selectOneMenu>
  <h:inputText id="courseInput" value="#{pc_SearchByCourse.courseInput}" />
  <h:commandButton id="courseSearch" value="Search courses" action="#{pc_SearchByCourse.courseSearchBtnAction}" />
  <h:commandButton id="advCourseSearch" value="Advanced course search" action="#{pc_EnrollInviteSearchUsersAndCourses.doAdvCourseSearchNav}" immediate="true" /></p>
  <p><h:outputText value="By user: " />
  <h:selectOneMenu id="userCat" value="#{pc_SearchByUser.userCat}">
    <f:selectItem itemValue="any" itemLabel="All attributes" />
    <f:selectItem itemValue="byFirstName" itemLabel="First name" />
    <f:selectItem itemValue="byLastName" itemLabel="Last name" />
    <f:selectItem itemValue="byUserId" itemLabel="User ID" />
  </h:selectOneMenu>
  <h:inputText id="userInput" value="#{pc_SearchByUser.userInput}" />
  <h:commandButton id="userSearch" value="Search users" action="#{pc_SearchByUser.userSearchBtnAction}" />
  <h:commandButton id="advUserSearch" value="Advanced user search" action="#{pc_SearchByUser.doAdvUserSearchNav}" immediate="true" /></p>

  <h:inputHidden id="hiddenCourseObj" /><h:inputHidden id="hiddenCourseOid" /><h:inputHidden id="hiddenOfferingOid" />
  <h:inputHidden id="hiddenCatEntryOid" /><h:inputHidden id="hiddenCourseWaitlist" />
  <h:dataTable id="tblSearchCourseResults" value="#{courseHandler.sortedModel}" var="c"
      rendered="#{pc_EnrollInviteSearchUsersAndCourses.startCourseSearch || pc_EnrollInviteSearchUsersAndCourses.startAdvCourseSearch}">
    <h:column><h:selectBooleanCheckbox id="pick" immediate="true" valueChangeListener="#{pc_SearchByCourse.courseSelection}"
        onclick="var f=this.form,p='viewPC_EnrollmentsAndInvitations:form:';f[p+'hiddenCourseObj'].value='#{c.MCourseName}';f[p+'hiddenCourseOid'].value='#{c.MCourseOid}';f[p+'hiddenOfferingOid'].value='#{c.MOfferingOid}';f[p+'hiddenCatEntryOid'].value='#{c.MCatalogEntryOid}';f[p+'hiddenCourseWaitlist'].value='#{c.waitlistStringValue}';" /></h:column>
    <h:column><h:outputText value="#{c.MCourseName}" /></h:column>
    <h:column><h:outputText value="#{c.MCourseNumber}" /></h:column>
    <h:column><h:outputText value="#{c.MCourseType}" /></h:column>
    <h:column><h:outputText value="#{c.MCourseLocation}" /></h:column>
  </h:dataTable>

  <h:inputHidden id="hiddenUserObj" /><h:inputHidden id="hiddenUserOid" /><h:inputHidden id="hiddenUserDistName" /><h:inputHidden id="hiddenUserEmail" />
  <h:dataTable id="tblSearchUserResults" value="#{userHandler.sortedModel}" var="u"
      rendered="#{pc_EnrollInviteSearchUsersAndCourses.startUserSearch || pc_EnrollInviteSearchUsersAndCourses.startAdvUserSearch}">
    <h:column><h:selectBooleanCheckbox id="pick" immediate="true" valueChangeListener="#{pc_SearchByUser.userSelection}"
        onclick="var f=this.form,p='viewPC_EnrollmentsAndInvitations:form:';f[p+'hiddenUserObj'].value='#{u.MFullName}';f[p+'hiddenUserOid'].value='#{u.MOid}';f[p+'hiddenUserDistName'].value='#{u.MDistinguishedName}';f[p+'hiddenUserEmail'].value='#{u.MEmailAddress}';" /></h:column>
    <h:column><h:outputText value="#{u.MFullName}" /></h:column>
    <h:column><h:outputText value="#{u.MUserId}" /></h:column>
    <h:column><h:outputText value="#{u.MEmailAddress}" /></h:column>
  </h:dataTable>

  <p><h:commandButton id="next" value="Next" action="#{pc_EnrollInviteSearchUsersAndCourses.manageAction}" immediate="true" />
  <h:commandButton id="cancel" value="Cancel" action="#{pc_EnrollInviteSearchUsersAndCourses.cancelPage}" immediate="true" /></p>
</h:form>
</f:subview>
</f:view>
