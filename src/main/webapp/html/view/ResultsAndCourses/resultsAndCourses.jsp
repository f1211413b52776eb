<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ include file="pageLoad.jspf" %>
<% pageLoad("pc_ResultsAndCourses"); %>
<f:view>
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rnc" />
<f:loadBundle basename="nls.utilsSearchByCourseResource" var="cs" />
<f:loadBundle basename="nls.utilsSearchByUserResource" var="us" />
<h2><h:outputText value="#{rnc.header_name}" /></h2>
<h:messages id="msgInfo" />

<h:form id="courseSearchForm">
  <h3><h:outputText value="#{rnc.searchByCourse}" /></h3>
  <h:selectOneMenu id="courseCat" value="#{pc_SearchByCourse.courseCat}">
    <f:selectItem itemValue="any" itemLabel="#{cs.allAttributes}" />
    <f:selectItem itemValue="cName" itemLabel="#{cs.courseName}" />
    <f:selectItem itemValue="cNumber" itemLabel="#{cs.courseId}" />
    <f:selectItem itemValue="currName" itemLabel="#{cs.currName}" />
    <f:selectItem itemValue="currId" itemLabel="#{cs.currId}" />
    <f:selectItem itemValue="certName" itemLabel="#{cs.certName}" />
    <f:selectItem itemValue="certId" itemLabel="#{cs.certId}" />
  </h:selectOneMenu>
  <h:inputText id="courseInput" value="#{pc_SearchByCourse.courseInput}" required="true" size="#{pc_SearchByCourse.inputSize}" />
  <h:commandButton id="courseSearch" value="Search" action="#{pc_SearchByCourse.courseSearchBtnAction}" />
</h:form>

<%@ include file="selectRows.jspf" %>
<%-- A row counts when it is set to "Search on". A new category is sent at once, so that the row's list shows that
     custom field's values; the chosen value's text goes into the row's customText before the search is sent. --%>
<h:form id="advCourseForm" onsubmit="return rncCustomText(this);">
  <h3>Advanced course search</h3>
  <h:outputText id="advCourseRowCount" value="#{pc_AdvancedSearchByCourse.noOfRows}" style="display:none" />
  <h:dataTable id="advCourseRows" value="#{pc_AdvancedSearchByCourse.fieldsModel}" var="row">
    <h:column>
      <h:selectOneMenu id="active" value="#{row.active}"><f:selectItem itemValue="" itemLabel="-" /><f:selectItem itemValue="true" itemLabel="Search on" /></h:selectOneMenu>
      <h:selectOneMenu id="category" value="#{row.category}" onchange="this.form.submit();"><f:selectItems value="#{pc_AdvancedSearchByCourse.advCourseSearchOptions}" /></h:selectOneMenu>
      <h:selectOneMenu id="criteria" value="#{row.criteria}"><f:selectItems value="#{pc_AdvancedSearchByCourse.selectionCriteria}" /></h:selectOneMenu>
      <h:inputText id="searchItem" value="#{row.searchItem}" />
      <h:selectOneMenu id="type" value="#{row.selectedType}"><f:selectItems value="#{pc_AdvancedSearchByCourse.typeOptions}" /></h:selectOneMenu>
      <h:selectOneMenu id="language" value="#{row.selectedLanguage}"><f:selectItems value="#{pc_AdvancedSearchByCourse.languageOptions}" /></h:selectOneMenu>
      <h:selectOneMenu id="customValue" value="#{row.selectedCustomValue}"><f:selectItems value="#{row.customFieldList}" /></h:selectOneMenu>
      <h:inputHidden id="customText" value="#{row.selectedCustomText}" />
    </h:column>
  </h:dataTable>
  <h:commandButton id="advCourseSearch" value="Search" action="#{pc_AdvancedSearchByCourse.advCourseSearchBtnAction}" />
</h:form>

<h:form id="userSearchForm">
  <h3><h:outputText value="#{rnc.searchByUser}" /></h3>
  <h:selectOneMenu id="userCat" value="#{pc_SearchByUser.userCat}">
    <f:selectItem itemValue="any" itemLabel="#{us.allAttributes}" />
    <f:selectItem itemValue="byFirstName" itemLabel="#{us.firstName}" />
    <f:selectItem itemValue="byLastName" itemLabel="#{us.lastName}" />
    <f:selectItem itemValue="byUserId" itemLabel="#{us.userId}" />
  </h:selectOneMenu>
  <h:inputText id="userInput" value="#{pc_SearchByUser.userInput}" required="true" size="#{pc_SearchByUser.inputSize}" />
  <h:commandButton id="userSearch" value="Search" action="#{pc_SearchByUser.userSearchBtnAction}" />
</h:form>

<h:form id="advUserForm">
  <h3>Advanced user search</h3>
  <h:panelGrid columns="3">
    <h:selectOneMenu id="cat0" value="#{advUserBean0.category}"><f:selectItems value="#{pc_AdvancedSearchByUser.advUserSearchOptions}" /></h:selectOneMenu>
    <h:inputText id="item0" value="#{advUserBean0.selectedItem}" /><h:inputHidden id="active0" value="#{advUserBean0.active}" />
    <h:selectOneMenu id="cat1" value="#{advUserBean1.category}"><f:selectItems value="#{pc_AdvancedSearchByUser.advUserSearchOptions}" /></h:selectOneMenu>
    <h:inputText id="item1" value="#{advUserBean1.selectedItem}" /><h:inputHidden id="active1" value="#{advUserBean1.active}" />
    <h:selectOneMenu id="cat2" value="#{advUserBean2.category}"><f:selectItems value="#{pc_AdvancedSearchByUser.advUserSearchOptions}" /></h:selectOneMenu>
    <h:inputText id="item2" value="#{advUserBean2.selectedItem}" /><h:inputHidden id="active2" value="#{advUserBean2.active}" />
  </h:panelGrid>
  <h:commandButton id="advUserSearch" value="Search" action="#{pc_AdvancedSearchByUser.advUserSearchBtnAction}" />
</h:form>

<h:form id="resultsForm">
  <h:panelGroup rendered="#{pc_ResultsAndCourses.startCourseSearch || pc_ResultsAndCourses.startAdvCourseSearch}">
    <h:outputText id="numCoursesFound" value="#{pc_SearchByCourse.numCoursesFound}" rendered="#{pc_SearchByCourse.numCoursesFound > 0}" /><h:outputText value=" found" rendered="#{pc_SearchByCourse.numCoursesFound > 0}" />
    <h:outputText id="noCourses" value="No courses were found." rendered="#{pc_SearchByCourse.numCoursesFound == 0}" />
    <h:inputHidden id="hiddenCourseObj" value="" />
    <h:dataTable id="tblSearchCourseResults" value="#{courseHandler.sortedModel}" var="c" rows="#{courseHandler.noOfRows}" first="#{courseHandler.firstRowIndex}">
      <h:column>
        <h:selectBooleanCheckbox id="select" value="#{c.checked}" valueChangeListener="#{pc_SearchByCourse.courseSelection}" />
      </h:column>
      <h:column>
        <f:facet name="header"><h:commandLink id="sortName" action="#{pc_SearchByCourse.sortColumnBy}"><h:outputText value="#{cs.courseName}" /><f:param name="sortBy" value="0" /></h:commandLink></f:facet>
        <h:outputText value="#{c.MCourseName}" />
      </h:column>
      <h:column>
        <f:facet name="header"><h:commandLink id="sortNumber" action="#{pc_SearchByCourse.sortColumnBy}"><h:outputText value="#{cs.courseId}" /><f:param name="sortBy" value="1" /></h:commandLink></f:facet>
        <h:outputText value="#{c.MCourseNumber}" />
      </h:column>
      <h:column>
        <f:facet name="header"><h:outputText value="Type" /></f:facet>
        <h:outputText value="#{c.MCourseType}" />
      </h:column>
      <h:column>
        <f:facet name="header"><h:outputText value="Start" /></f:facet>
        <h:outputText value="#{c.dateStart}" />
      </h:column>
      <h:column>
        <h:commandLink id="details" action="#{pc_SearchByCourse.courseDetailsAction}" value="Details" onclick="document.getElementById('resultsForm:hiddenCourseObj').value = '#{c.MCourseNumber}';" />
      </h:column>
    </h:dataTable>
    <h:commandLink id="courseFirst" action="#{courseHandler.scrollFirst}" value="First" />
    <h:commandLink id="coursePrevious" action="#{courseHandler.scrollPrevious}" value="Previous" />
    <h:commandLink id="courseNext" action="#{courseHandler.scrollNext}" value="Next" />
    <h:commandLink id="courseLast" action="#{courseHandler.scrollLast}" value="Last" />
    <h:commandLink id="courseRows5" action="#{pc_SearchByCourse.showNoOfCourseRows}" value="5"><f:param name="numRows" value="5" /></h:commandLink>
    <h:commandLink id="courseRows10" action="#{pc_SearchByCourse.showNoOfCourseRows}" value="10"><f:param name="numRows" value="10" /></h:commandLink>
    <h:commandLink id="courseRowsAll" action="#{pc_SearchByCourse.showNoOfCourseRows}" value="All"><f:param name="numRows" value="-1" /></h:commandLink>
    <h:commandButton id="openCourse" value="Open" action="#{pc_ResultsAndCourses.manageAction}" />
  </h:panelGroup>

  <h:panelGroup rendered="#{pc_ResultsAndCourses.startUserSearch || pc_ResultsAndCourses.startAdvUserSearch}">
    <h:outputText id="numUsersFound" value="#{pc_SearchByUser.numUsersFound}" rendered="#{pc_SearchByUser.numUsersFound > 0}" /><h:outputText value=" found" rendered="#{pc_SearchByUser.numUsersFound > 0}" />
    <h:outputText id="noUsers" value="No users were found." rendered="#{pc_SearchByUser.numUsersFound == 0}" />
    <h:dataTable id="tblSearchUserResults" value="#{userHandler.sortedModel}" var="u" rows="#{userHandler.noOfRows}" first="#{userHandler.firstRowIndex}">
      <h:column><h:selectBooleanCheckbox id="select" value="#{u.checked}" valueChangeListener="#{pc_SearchByUser.userSelection}" /></h:column>
      <h:column><f:facet name="header"><h:outputText value="#{us.firstName}" /></f:facet><h:outputText value="#{u.MFirstName}" /></h:column>
      <h:column><f:facet name="header"><h:outputText value="#{us.lastName}" /></f:facet><h:outputText value="#{u.MLastName}" /></h:column>
      <h:column><f:facet name="header"><h:outputText value="#{us.userId}" /></f:facet><h:outputText value="#{u.MUserId}" /></h:column>
    </h:dataTable>
    <h:commandButton id="openUser" value="Open" action="#{pc_ResultsAndCourses.manageAction}" />
  </h:panelGroup>
  <h:commandButton id="cancel" value="Cancel" action="#{pc_ResultsAndCourses.cancelAction}" />
</h:form>

<h:form id="recentForm">
  <h3>Recent courses</h3>
  <h:dataTable id="tblRecentCourses" value="#{pc_RecentCourses.recentCourses}" var="r">
    <h:column><h:commandLink id="launch" action="#{pc_RecentCourses.launchCourseAdmin}"><h:outputText value="#{r.MCourseName}" /><f:param name="cName" value="#{r.MCourseName}" /></h:commandLink></h:column>
  </h:dataTable>
</h:form>

<h:form id="myCoursesForm">
  <h3>Courses I teach</h3>
  <h:dataTable id="tblMyCourses" value="#{pc_InstructorCourses.coursesTeaching}" var="m">
    <h:column><h:commandLink id="launch" action="#{pc_InstructorCourses.launchCourseAdmin}"><h:outputText value="#{m.MCourseName}" /><f:param name="cName" value="#{m.MCourseName}" /></h:commandLink></h:column>
  </h:dataTable>
</h:form>
<% String details = (String) javax.faces.context.FacesContext.getCurrentInstance().getExternalContext().getRequestMap().get("changeCourseDetailsView");
	if (details != null) { %>
<jsp:include page="<%= details + \".jsp\" %>" />
<% } %>
</f:view>
