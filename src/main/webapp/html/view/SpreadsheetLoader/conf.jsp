<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<h2><h:outputText value="Check the data of " /><h:outputText id="otxtFileName" value="#{mainPage.fileName}" /></h2>
<h:form id="frmConf">
  <h:dataTable id="tblData" value="#{mainPage.fileUploaded.theTable}" var="row" border="1">
    <h:column><f:facet name="header"><h:outputText value="#{mainPage.fileUploaded.header}" /></f:facet><h:outputText value="#{row.text}" /></h:column>
    <h:column><f:facet name="header"><h:outputText value="Check" /></f:facet><h:outputText value="#{row.mark}" /></h:column>
  </h:dataTable>
  <h:commandButton id="button1" value="OK" action="#{pc_SpreadsheetloaderView.doButton1Action}" />
</h:form>
</f:view>
