<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<h:form id="form">
  <h:outputText value="Your package #{pc_UploadBean.file} is being uploaded to #{pc_UploadBean.lmshost}." />
  <h:outputText value="It updates the course #{pc_UploadBean.master}." rendered="#{pc_UploadBean.action == 'update'}" />
  <h:outputText value="The upload is complete." rendered="#{sessionScope.uploadComplete != null}" />
  <h:commandButton id="check" value="Check" action="success" />
  <h:commandButton id="uploadMore" value="Upload more" action="#{pc_Confirmation.uploadMoreAction}" />
</h:form>
</f:view>
