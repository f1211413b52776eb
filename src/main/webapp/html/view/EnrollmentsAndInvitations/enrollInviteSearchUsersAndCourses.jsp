<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<h:form id="form">
  <h:outputText value="Enrollments and invitations" />
  <h:inputText id="text" />
  <h:commandButton id="go" value="Go" />
</h:form>
</f:view>
