<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="/WEB-INF/tld/permission.tld" prefix="perm" %>
<f:view>
<h:outputText value="Upload a course package" />
<perm:permissionCheck permissionName="Upload_Course">
<h:form id="form" enctype="multipart/form-data">
  <h:outputText value="The package was uploaded before and is not in the catalog yet." rendered="#{packageBean.duplicateException}" />
  <h:outputText value="The package could not be imported." rendered="#{packageBean.importException}" />
  <input type="file" name="fulCoursePkg" />
  <h:selectBooleanCheckbox id="strict" value="#{packageBean.strict}" /><h:outputText value="Strict validation" />
  <h:commandButton id="continue" value="Continue" action="#{pc_UploadScreen1.continueAction}" />
  <h:commandButton id="cancel" value="Cancel" action="#{pc_UploadScreen1.cancelAction}" />
  <h:commandButton id="older" value="Upload in the background" action="uploadMore" />
</h:form>
</perm:permissionCheck>
</f:view>
