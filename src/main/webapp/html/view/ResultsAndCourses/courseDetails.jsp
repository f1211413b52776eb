<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Details of the course in #{course}, shown in the search page when changeCourseDetailsView is courseDetails --%>
<% javax.faces.context.FacesContext fc = javax.faces.context.FacesContext.getCurrentInstance();
	((com.ibm.learning.test.model.CourseDetailsBean) fc.getApplication().getVariableResolver().resolveVariable(fc, "courseDetailsBean")).findCourseDetails(
		(com.ibm.learning.test.model.CourseBean) fc.getApplication().getVariableResolver().resolveVariable(fc, "course"), fc.getViewRoot().getLocale()); %>
<f:subview id="courseDetails">
<h3>Course details</h3>
<h:panelGrid id="courseDetailsGrid" columns="2">
  <h:outputText value="Title" /><h:outputText id="detailTitle" value="#{courseDetailsBean.courseTitle}" />
  <h:outputText value="Code" /><h:outputText value="#{courseDetailsBean.courseNumber}" />
  <h:outputText value="Description" /><h:outputText value="#{courseDetailsBean.courseAbstract}" />
  <h:outputText value="Delivery" /><h:outputText value="#{courseDetailsBean.deliveryMethod}" />
  <h:outputText value="Language" /><h:outputText value="#{courseDetailsBean.language}" />
  <h:outputText value="Keywords" /><h:outputText value="#{courseDetailsBean.keywords}" />
  <h:outputText value="Instructors" /><h:outputText value="#{courseDetailsBean.instructors}" />
  <h:outputText value="Start" /><h:outputText value="#{courseDetailsBean.startDate}" />
  <h:outputText value="End" /><h:outputText value="#{courseDetailsBean.endDate}" />
  <h:outputText value="Location" /><h:outputText value="#{courseDetailsBean.city}" />
</h:panelGrid>
</f:subview>
