<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<h2><h:outputText id="otxtSpreadsheetDataLoader" value="Spreadsheet data loader" /></h2>
<%-- The upload action reads the kind as <portlet namespace>:frmFileUpload:cboTypeOfFile: this naming container carries the namespace. --%>
<f:subview id="PC_SpreadsheetLoader">
<h:form id="frmFileUpload" enctype="multipart/form-data">
  <h:outputText id="otxtType" value="Kind of data: " />
  <h:selectOneMenu id="cboTypeOfFile">
    <f:selectItem itemValue="results" itemLabel="Results" />
    <f:selectItem itemValue="enroll" itemLabel="Enroll students" />
    <f:selectItem itemValue="masters" itemLabel="Masters" />
    <f:selectItem itemValue="instructors" itemLabel="Instructors" />
    <f:selectItem itemValue="rooms" itemLabel="Rooms" />
    <f:selectItem itemValue="locations" itemLabel="Locations" />
    <f:selectItem itemValue="scheduleofferings" itemLabel="Scheduled offerings" />
    <f:selectItem itemValue="courses" itemLabel="Courses" />
    <f:selectItem itemValue="rosters" itemLabel="Rosters" />
    <f:selectItem itemValue="onlinemasters" itemLabel="Online masters" />
  </h:selectOneMenu>
  <h:outputText id="otxtPrompt" value=" CSV file: " />
  <f:verbatim><input type="file" name="uploadCsvFile" /></f:verbatim>
  <h:commandButton id="btnUpload" value="Upload" action="#{pc_SpreadsheetloaderView.doBtnUploadAction}" />
</h:form>
</f:subview>
<p><h:outputText id="otxtTemplates" value="Templates: " />
<h:outputLink id="lnkResults" value="/templates/spreadsheetloader/results.csv"><h:outputText id="otxtResults" value="Results" /></h:outputLink>
<h:outputLink id="lnkEnrollStudents" value="/templates/spreadsheetloader/enroll.csv"><h:outputText id="otxtEnrollStudents" value="Enroll students" /></h:outputLink>
<h:outputLink id="lnkMasters" value="/templates/spreadsheetloader/masters.csv"><h:outputText id="otxtMasters" value="Masters" /></h:outputLink>
<h:outputLink id="lnkInstructors" value="/templates/spreadsheetloader/instructors.csv"><h:outputText id="otxtInstructors" value="Instructors" /></h:outputLink>
<h:outputLink id="lnkRooms" value="/templates/spreadsheetloader/rooms.csv"><h:outputText id="otxtRooms" value="Rooms" /></h:outputLink>
<h:outputLink id="lnkLocations" value="/templates/spreadsheetloader/locations.csv"><h:outputText id="otxtLocations" value="Locations" /></h:outputLink>
<h:outputLink id="lnkOfferings" value="/templates/spreadsheetloader/scheduleofferings.csv"><h:outputText id="otxtOfferings" value="Scheduled offerings" /></h:outputLink>
<h:outputLink id="lnkCourses" value="/templates/spreadsheetloader/courses.csv"><h:outputText id="otxtCourses" value="Courses" /></h:outputLink>
<h:outputLink id="lnkRosters" value="/templates/spreadsheetloader/rosters.csv"><h:outputText id="otxtRosters" value="Rosters" /></h:outputLink>
<h:outputLink id="lnkOnLineMasters" value="/templates/spreadsheetloader/onlinemasters.csv"><h:outputText id="otxtOnLineMasters" value="Online masters" /></h:outputLink></p>
</f:view>
