<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<% /* what the vendor's scriptCollector preRender did */ com.ibm.learning.Utils.LearningPageCodeBase pc = (com.ibm.learning.Utils.LearningPageCodeBase) javax.faces.context.FacesContext.getCurrentInstance().getApplication().createValueBinding("#{pc_EnrollInviteSearchUsersAndCourses}").getValue(javax.faces.context.FacesContext.getCurrentInstance()); pc.onPageLoadBegin(javax.faces.context.FacesContext.getCurrentInstance()); %>
<f:subview id="viewPC_EnrollmentsAndInvitations">
<h:form id="form">
  <h3><h:outputText value="Enrollments and invitations: enroll, waitlist or invite users on courses" /></h3>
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

<%@ include file="searchResults.jspf" %>
</h:form>
</f:subview>
</f:view>
