<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<h:form id="form" enctype="multipart/form-data">
  <h:outputText value="Upload a course package" />
  <h:inputText id="text" />
  <h:commandButton id="go" value="Go" />
</h:form>
</f:view>
