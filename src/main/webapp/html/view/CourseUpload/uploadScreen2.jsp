<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<% javax.faces.context.FacesContext fc = javax.faces.context.FacesContext.getCurrentInstance();
   ((com.ibm.learning.Utils.PageCodeBase) fc.getApplication().createValueBinding("#{pc_NewCourse}").getValue(fc)).onPageLoadBegin(fc); %>
<%-- The path bar has a form of its own, so that its link parameter foid goes only with its links. --%>
<h:form id="trailForm" rendered="#{sessionScope.uploadingAs != 'implicit' and sessionScope.purpose != 'masterToUpdate'}">
  <h:dataTable id="trail" value="#{trail}" var="t">
    <h:column>
      <h:commandLink id="crumb" action="#{pc_NewCourse.browseAction}" rendered="#{t.path != null}"><h:outputText value="#{t.label}" /><f:param name="foid" value="#{t.parameters.foid}" /></h:commandLink>
      <h:outputText value="#{t.label}" rendered="#{t.path == null}" />
    </h:column>
  </h:dataTable>
</h:form>
<h:form id="form">
  <h:outputText value="Package #{packageBean.name} uploaded." />
  <h:messages id="messages1" />
  <h:panelGroup id="implicit" rendered="#{sessionScope.uploadingAs == 'implicit'}">
    <h:outputText value="This package updates the course #{packageBean.title} in the catalog." />
    <h:selectBooleanCheckbox id="implicitAllOfferings" value="#{packageBean.updateAllOfferings}" /><h:outputText value="Update all offerings" />
    <h:commandButton id="continueImplicit" value="Continue" action="#{pc_ImplicitUpdate.continueImplicitUpdateAction}" />
    <h:commandButton id="cancelImplicit" value="Cancel" action="#{pc_ImplicitUpdate.cancelImplicitUpdateAction}" />
  </h:panelGroup>
  <h:panelGroup id="purpose" rendered="#{sessionScope.uploadingAs != 'implicit'}">
    <h:selectOneRadio id="radSelectPurpose" value="#{sessionScope.purpose}">
      <f:selectItem itemValue="newCourse" itemLabel="Make a new course" />
      <f:selectItem itemValue="masterToUpdate" itemLabel="Update an existing master" />
    </h:selectOneRadio>
    <h:commandButton id="choose" value="Choose" />

    <h:panelGroup id="newCourse" rendered="#{sessionScope.purpose != 'masterToUpdate'}">
      <h:dataTable id="folders" value="#{pc_NewCourse.folders}" var="f">
        <h:column>
          <h:commandLink id="open" action="#{pc_NewCourse.folderClickAction}">
            <h:outputText value="#{f.folderName}" />
            <f:param name="folderName" value="#{f.folderName}" />
            <f:param name="folderOid" value="#{f.folderOid}" />
          </h:commandLink>
        </h:column>
        <h:column><h:outputText value="#{f.description}" /></h:column>
      </h:dataTable>
      <h:inputHidden id="parentOid" binding="#{pc_NewCourse.parentOid}" />
      <h:inputHidden id="hiddenFolderOid" value="#{pc_NewCourse.parentOid.value}" />
      <h:panelGroup id="addFolderPanelBox" binding="#{pc_NewCourse.addFolderPanelBox}">
        <h:outputText value="New folder" />
        <h:inputText id="folderName" binding="#{pc_NewCourse.folderName}" />
        <h:inputText id="folderDescription" binding="#{pc_NewCourse.folderDescription}" />
        <h:commandButton id="addFolder" value="Add folder" action="#{pc_NewCourse.addFolderAction}" />
      </h:panelGroup>
      <h:outputText value="Title" /><h:inputText id="title" value="#{packageBean.title}" />
      <h:outputText value="Code" /><h:inputText id="text3" value="#{packageBean.number}" />
      <h:outputText value="Description" /><h:inputText id="description" value="#{packageBean.description}" />
      <h:outputText value="Keywords (separated by ;)" /><h:inputText id="keywords" value="#{packageBean.keywords}" />
      <h:outputText value="Expires (yyyy-MM-dd)" />
      <h:inputText id="expDate" value="#{packageBean.expDate}"><f:convertDateTime pattern="yyyy-MM-dd" /></h:inputText>
      <h:commandButton id="continueNew" value="Continue" action="#{pc_NewCourse.continueNewCourseAction}" />
    </h:panelGroup>

    <h:panelGroup id="masterUpdate" rendered="#{sessionScope.purpose == 'masterToUpdate'}">
      <h:selectOneMenu id="menuSelectType" value="#{packageBean.updateType}">
        <f:selectItem itemValue="content" itemLabel="Content only" />
        <f:selectItem itemValue="all" itemLabel="Content and course details" />
      </h:selectOneMenu>
      <h:selectBooleanCheckbox id="allOfferings" value="#{packageBean.updateAllOfferings}" /><h:outputText value="Update all offerings" />
      <h:selectOneMenu id="courseCat" value="#{pc_MasterUpdate.courseCat}">
        <f:selectItem itemValue="cName" itemLabel="Course name" />
        <f:selectItem itemValue="cId" itemLabel="Course code" />
        <f:selectItem itemValue="cDesc" itemLabel="Description" />
        <f:selectItem itemValue="cKeywords" itemLabel="Keywords" />
      </h:selectOneMenu>
      <h:inputText id="courseInput" value="#{pc_MasterUpdate.courseInput}" />
      <h:commandButton id="search" value="Search" action="#{pc_MasterUpdate.courseSearchBtnAction}" />
      <h:outputText value="#{pc_MasterUpdate.numMastersFound} masters found by #{pc_MasterUpdate.courseCatTranslated}. Rows a page:" />
      <h:commandLink id="rows5" action="#{pc_MasterUpdate.showNoOfUserRows}" value="5"><f:param name="numRows" value="5" /></h:commandLink>
      <h:commandLink id="rows10" action="#{pc_MasterUpdate.showNoOfUserRows}" value="10"><f:param name="numRows" value="10" /></h:commandLink>
      <h:commandLink id="rowsAll" action="#{pc_MasterUpdate.showNoOfUserRows}" value="All"><f:param name="numRows" value="-1" /></h:commandLink>
      <h:dataTable id="tblSearchResults" value="#{pc_MasterUpdate.sortedModel}" var="m" rows="#{masterHandler.noOfRows}" first="#{masterHandler.firstRowIndex}">
        <h:column><h:outputText escape="false" value="<input type='radio' name='form:hiddenMasterNumber' value='#{m.oid}'/>" /></h:column>
        <h:column>
          <f:facet name="header"><h:commandLink id="sortTitle" action="#{pc_MasterUpdate.sortColumnBy}"><h:outputText value="Title" /><f:param name="sortBy" value="0" /></h:commandLink></f:facet>
          <h:outputText value="#{m.title}" />
        </h:column>
        <h:column>
          <f:facet name="header"><h:commandLink id="sortCode" action="#{pc_MasterUpdate.sortColumnBy}"><h:outputText value="Code" /><f:param name="sortBy" value="1" /></h:commandLink></f:facet>
          <h:outputText value="#{m.code}" />
        </h:column>
        <h:column><h:outputText value="#{m.type}" /></h:column>
        <h:column><h:outputText value="#{m.description}" /></h:column>
      </h:dataTable>
      <h:inputHidden id="hiddenMasterNumber" />
      <h:commandButton id="first" value="First" action="#{pc_MasterUpdate.scrollFirst}" />
      <h:commandButton id="previous" value="Previous" action="#{pc_MasterUpdate.scrollPrevious}" />
      <h:commandButton id="next" value="Next" action="#{pc_MasterUpdate.scrollNext}" />
      <h:commandButton id="last" value="Last" action="#{pc_MasterUpdate.scrollLast}" />
      <h:commandButton id="continueUpdate" value="Continue" action="#{pc_MasterUpdate.continueMasterUpdateAction}" />
    </h:panelGroup>
  </h:panelGroup>
  <h:commandButton id="cancel" value="Cancel" immediate="true" action="#{pc_UploadScreen2.cancelAction}" />
</h:form>
</f:view>
