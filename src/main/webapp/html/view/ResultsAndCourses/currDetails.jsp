<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Details of the curriculum in #{course}, shown when changeCourseDetailsView is currDetails --%>
<% javax.faces.context.FacesContext fc = javax.faces.context.FacesContext.getCurrentInstance();
	((com.ibm.learning.test.model.CurriculumDetailsBean) fc.getApplication().getVariableResolver().resolveVariable(fc, "curriculumDetailsBean")).findCurriculumDetails(
		(com.ibm.learning.test.model.CourseBean) fc.getApplication().getVariableResolver().resolveVariable(fc, "course"), fc.getViewRoot().getLocale()); %>
<f:subview id="currDetails">
<h3>Curriculum details</h3>
<h:panelGrid id="currDetailsGrid" columns="2">
  <h:outputText value="Title" /><h:outputText id="detailTitle" value="#{curriculumDetailsBean.title}" />
  <h:outputText value="Code" /><h:outputText value="#{curriculumDetailsBean.number}" />
  <h:outputText value="Description" /><h:outputText value="#{curriculumDetailsBean.description}" />
  <h:outputText value="Language" /><h:outputText value="#{curriculumDetailsBean.language}" />
  <h:outputText value="Keywords" /><h:outputText value="#{curriculumDetailsBean.keywords}" />
  <h:outputText value="Courses" /><h:outputText value="#{curriculumDetailsBean.courses}" />
</h:panelGrid>
</f:subview>
