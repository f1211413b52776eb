<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<h:form id="form">
  <h:outputText value="Course #{packageBean.title} (#{packageBean.number}) from package #{packageBean.name} is ready." />
  <h:messages id="errorMessages" />
  <h:outputText value="Send a confirmation to (e-mail addresses separated by commas)" />
  <h:inputText id="email" value="#{packageBean.emailAddress}" validator="#{pc_UploadScreen3.validateEmail}" />
  <h:commandButton id="finish" value="Finish" action="#{pc_UploadScreen3.finishAction}" />
  <h:commandButton id="cancel" value="Cancel" immediate="true" action="#{pc_UploadScreen3.cancelAction}" />
</h:form>
</f:view>
