<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<h:form id="form" enctype="multipart/form-data">
  <h:outputText value="Upload a course package in the background" />
  <input type="file" name="fulCoursePkg" />
  <h:outputText value="Confirmation to (e-mail)" />
  <f:verbatim><input type="text" name="form:hiddenEmail" /></f:verbatim>
  <h:inputHidden id="hiddenEmail" value="" />
  <h:inputHidden id="hiddenEmail2" value="" />
  <h:inputHidden id="hiddenEmail3" value="" />
  <h:inputHidden id="hiddenStrict" value="false" />
  <h:inputHidden id="hiddenPurpose" value="new" />
  <h:inputHidden id="hiddenUpdate" value="" />
  <h:inputHidden id="hiddenMaster" value="" />
  <h:commandButton id="upload" value="Upload" action="#{pc_CourseUpload.uploadAction}" />
</h:form>
</f:view>
