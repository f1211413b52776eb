<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<h:form id="form">
  <h:outputText value="Upload complete: #{pc_UploadBean.file} went to the learning server " />
  <h:outputText id="otxtUrl" value="#{pc_UploadComplete.learningUrl}" />
  <h:commandButton id="confirm" value="OK" action="#{pc_UploadComplete.confirmAction}" />
  <h:commandButton id="uploadMore" value="Upload more" action="uploadMore" />
</h:form>
</f:view>
