<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<h2><h:outputText value="The file cannot be loaded: " /><h:outputText id="otxtError" value="#{mainPage.msgTxt}" /></h2>
<h:form id="frmError">
  <h:commandButton id="button1" value="Back" action="#{pc_SpreadsheetloaderView.doButton1Action}" />
</h:form>
</f:view>
