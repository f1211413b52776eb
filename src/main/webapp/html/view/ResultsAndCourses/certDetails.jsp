<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Details of the certificate in #{course}, shown when changeCourseDetailsView is certDetails --%>
<f:subview id="certDetails">
<h3>Certificate details</h3>
<h:panelGrid id="certDetailsGrid" columns="2">
  <h:outputText value="Title" /><h:outputText id="detailTitle" value="#{pc_CertificateDetails.cert.title}" />
  <h:outputText value="Code" /><h:outputText value="#{pc_CertificateDetails.cert.number}" />
  <h:outputText value="Description" /><h:outputText value="#{pc_CertificateDetails.cert.description}" />
  <h:outputText value="Language" /><h:outputText value="#{pc_CertificateDetails.cert.language}" />
  <h:outputText value="Courses" /><h:outputText value="#{pc_CertificateDetails.cert.courses}" />
  <h:outputText value="Validity (days)" /><h:outputText value="#{pc_CertificateDetails.cert.validityPeriod}" />
  <h:outputText value="Renewable" /><h:outputText value="#{pc_CertificateDetails.cert.renewable}" />
</h:panelGrid>
<h:form id="certForm">
  <h:inputHidden id="sourcePanelId" value="1" />
  <h:commandButton id="close" value="Close" action="#{pc_CertificateDetails.closeAction}" />
</h:form>
</f:subview>
