<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:subview id="confirmEnrollCourse">
<%@ include file="selectRows.jspf" %>
<f:loadBundle basename="nls.ResultsAndCoursePortletResource" var="rncRes" />
<h:form id="frmConfirmEnroll" onsubmit="rncPick(this, 'ceSelect', 'userId', '', 0); rncPick(this, 'ceSelect', 'userIdName', '', 1); rncPick(this, 'ceSelect', 'userNameHidden', '', 2); rncPick(this, 'ceSelect', 'userEmail', '', 3); return rncPick(this, 'ceSelect', 'userDN', '', 4)">
	<h:messages id="msgInfo" />
	<h:outputText id="_idcon1" value="#{pc_ConfirmEnrollUser.courseName}" />
	<h:outputText id="_idcon4" value="#{rncRes.enrolled}" rendered="#{pc_ConfirmEnrollUser.userSuccessesExist}" />
	<h:dataTable id="tblSuccessUsers" value="#{pc_ConfirmEnrollUser.successUsersList}" var="ru" rendered="#{pc_ConfirmEnrollUser.userSuccessesExist}">
		<h:column id="_idcon6"><h:outputText id="_idcon2" value="#{ru.MUserName}" /></h:column>
		<h:column id="_idcon8"><h:outputText id="_idcon9" value="#{ru.MUserId}" /></h:column>
	</h:dataTable>
	<h:outputText id="_idcon10" value="#{rncRes.notEnrolled}" />
	<h:dataTable id="tblProblemUsers" value="#{pc_ConfirmEnrollUser.problemUserList}" var="ru" rendered="#{pc_ConfirmEnrollUser.userProblemsExist}">
		<h:column id="_idconSel"><h:selectBooleanCheckbox id="ceSelect" title="#{ru.MUserOid}|#{ru.MUserId}|#{ru.MUserName}|#{ru.MEmailAddress}|#{ru.MDistinguishedName}" /></h:column>
		<h:column id="_idcon12"><h:outputText id="_idcon3" value="#{ru.MUserName}" /></h:column>
		<h:column id="_idcon14"><h:outputText id="_idcon15" value="#{ru.MUserOid}" /></h:column>
		<h:column id="_idcon16"><h:outputText id="_idcon17" value="#{ru.MErrorString}" /></h:column>
	</h:dataTable>
	<%-- the problem user to enrol anyway --%>
	<h:inputHidden id="courseId" value="#{course.MCourseOid}" />
	<h:inputHidden id="userId" />
	<h:inputHidden id="userIdName" />
	<h:inputHidden id="userNameHidden" />
	<h:inputHidden id="userEmail" />
	<h:inputHidden id="userDN" />
	<h:commandButton id="btnEnrollAnyway" value="#{rncRes.enrollAnyway}" action="#{pc_ConfirmEnrollUser.enrollAnywayAction}" />
	<h:commandButton id="btnBackToRoster" value="#{rncRes.backToRoster}" action="#{pc_ConfirmEnrollUser.backRosterAction}" rendered="#{pc_ConfirmEnrollUser.forCourse}" />
	<h:commandButton id="btnBackToEnrolls" value="#{rncRes.backToEnrolls}" action="#{pc_ConfirmEnrollUser.backEnrollsAction}" rendered="#{pc_ConfirmEnrollUser.forUser}" />
</h:form>
</f:subview>
