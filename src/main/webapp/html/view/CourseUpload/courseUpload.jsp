<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<%-- Multipart: of two inputs with one name the wrapper keeps the last, so each hidden input the code reads comes before the box or radio that fills it. --%>
<h:form id="form" enctype="multipart/form-data">
  <h:outputText value="Upload a course package in the background" />
  <h:inputHidden id="hiddenStrict" value="false" />
  <h:inputHidden id="hiddenPurpose" value="new" />
  <h:inputHidden id="hiddenUpdate" value="" />
  <h:inputHidden id="hiddenMaster" value="" />
  <h:outputText value="To update a course, find and choose it:" />
  <h:selectOneMenu id="courseCat" value="#{pc_CourseFinder.courseCat}">
    <f:selectItem itemValue="any" itemLabel="All attributes" />
    <f:selectItem itemValue="cName" itemLabel="Course name" />
    <f:selectItem itemValue="cNumber" itemLabel="Course code" />
  </h:selectOneMenu>
  <h:inputText id="courseInput" value="#{pc_CourseFinder.courseInput}" />
  <h:commandButton id="btnFindChange" value="Find" action="#{pc_CourseFinder.courseSearchBtnAction}" />
  <h:panelGroup id="found" rendered="#{pc_CourseFinder.numCoursesFound > 0}">
    <h:outputText value="#{pc_CourseFinder.numCoursesFound} found. Rows a page:" />
    <h:commandLink id="rows5" action="#{pc_CourseFinder.showNoOfCourseRows}" value="5"><f:param name="numRows" value="5" /></h:commandLink>
    <h:commandLink id="rowsAll" action="#{pc_CourseFinder.showNoOfCourseRows}" value="All"><f:param name="numRows" value="-1" /></h:commandLink>
    <h:dataTable id="tblSearchResults" value="#{pc_CourseFinder.model}" var="c" rows="#{pc_CourseFinder.noOfRows}" first="#{pc_CourseFinder.firstRowIndex}">
      <h:column><h:outputText escape="false" value="<input type='radio' name='form:hiddenMaster' value='#{c.MCourseOid}'/>" /></h:column>
      <h:column><h:outputText value="#{c.MCourseName}" /></h:column>
      <h:column><h:outputText value="#{c.MCourseNumber}" /></h:column>
    </h:dataTable>
    <h:commandButton id="previous" value="Previous" action="#{courseHandler.scrollPrevious}" />
    <h:commandButton id="next" value="Next" action="#{courseHandler.scrollNext}" />
  </h:panelGroup>
  <input type="file" name="fulCoursePkg" />
  <h:outputText value="Confirmation to (e-mail, up to three)" />
  <h:inputHidden id="hiddenEmail" value="" /><f:verbatim><input type="text" name="form:hiddenEmail" /></f:verbatim>
  <h:inputHidden id="hiddenEmail2" value="" /><f:verbatim><input type="text" name="form:hiddenEmail2" /></f:verbatim>
  <h:inputHidden id="hiddenEmail3" value="" /><f:verbatim><input type="text" name="form:hiddenEmail3" /></f:verbatim>
  <h:commandButton id="upload" value="Upload" action="#{pc_CourseUpload.uploadAction}" />
</h:form>
</f:view>
