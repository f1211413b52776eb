<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<f:subview id="viewPC_EnrollmentsAndInvitations">
<%@ include file="../ResultsAndCourses/selectRows.jspf" %>
<h:form id="form" onsubmit="return rncCustomText(this);">
  <h3><h:outputText value="Advanced course search" /></h3>
  <h:dataTable id="fields" value="#{pc_AdvancedSearchByCourse.fieldsModel}" var="row" rendered="#{pc_AdvancedSearchByCourse.noOfRows > 0}">
    <h:column><h:selectOneMenu id="active" value="#{row.active}"><f:selectItem itemValue="" itemLabel="-" /><f:selectItem itemValue="true" itemLabel="Search on" /></h:selectOneMenu></h:column>
    <h:column><h:selectOneMenu id="category" value="#{row.category}" onchange="this.form.submit();"><f:selectItems value="#{pc_AdvancedSearchByCourse.advCourseSearchOptions}" /></h:selectOneMenu></h:column>
    <h:column><h:selectOneMenu id="criteria" value="#{row.criteria}"><f:selectItems value="#{pc_AdvancedSearchByCourse.selectionCriteria}" /></h:selectOneMenu>
      <h:inputText id="searchItem" value="#{row.searchItem}" /></h:column>
    <h:column><h:selectOneMenu id="type" value="#{row.selectedType}"><f:selectItems value="#{pc_AdvancedSearchByCourse.typeOptions}" /></h:selectOneMenu>
      <h:selectOneMenu id="language" value="#{row.selectedLanguage}"><f:selectItems value="#{pc_AdvancedSearchByCourse.languageOptions}" /></h:selectOneMenu></h:column>
    <h:column><h:selectOneMenu id="dateCriteria" value="#{row.selectedDateCriteria}"><f:selectItems value="#{pc_AdvancedSearchByCourse.dateSearchTypeOptions}" /></h:selectOneMenu>
      <h:inputText id="date" value="#{row.date}"><f:convertDateTime pattern="yyyy-MM-dd" /></h:inputText></h:column>
    <h:column><h:selectOneMenu id="customValue" value="#{row.selectedCustomValue}"><f:selectItems value="#{row.customFieldList}" /></h:selectOneMenu>
      <h:inputHidden id="customText" value="#{row.selectedCustomText}" /></h:column>
  </h:dataTable>
  <p><h:commandButton id="advSearch" value="Search courses" action="#{pc_AdvancedSearchByCourse.advCourseSearchBtnAction}" /></p>
<%@ include file="searchResults.jspf" %>
</h:form>
</f:subview>
</f:view>
