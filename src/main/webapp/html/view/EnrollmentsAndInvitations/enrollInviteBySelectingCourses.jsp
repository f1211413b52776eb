<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<% /* what the vendor's scriptCollector preRender did */ javax.faces.context.FacesContext fc = javax.faces.context.FacesContext.getCurrentInstance(); ((com.ibm.learning.Utils.PageCodeBase) fc.getApplication().createValueBinding("#{pc_EnrollInviteBySelectingCourses}").getValue(fc)).onPageLoadBegin(fc); %>
<f:subview id="viewPC_EnrollmentsAndInvitations">
<h:form id="form">
  <h3><h:outputText value="Select courses for: #{pc_EnrollInviteBySelectingCourses.pathBean.label}" /></h3>
  <p><h:selectOneMenu id="category" value="#{search.category}">
    <f:selectItem itemValue="any" itemLabel="All attributes" />
    <f:selectItem itemValue="cName" itemLabel="Course name" />
    <f:selectItem itemValue="cNumber" itemLabel="Course ID" />
  </h:selectOneMenu>
  <h:inputText id="item" value="#{search.item}" />
  <h:commandButton id="search" value="Search courses" action="#{pc_EnrollInviteBySelectingCourses.doCourseSearch}" /></p>
  <h:outputText value="#{pc_EnrollInviteBySelectingCourses.numCoursesFound} courses found (#{pc_EnrollInviteBySelectingCourses.courseCatTranslated})" rendered="#{pc_EnrollInviteBySelectingCourses.showCourseResults}" />
  <h:dataTable id="tblCourseResults" value="#{pc_SelectMultipleCourses.sortedModel}" var="c" rendered="#{pc_EnrollInviteBySelectingCourses.showCourseResults}">
    <h:column><h:outputText escape="false" value="<input type=\"checkbox\" name=\"pick\" value=\"#{c.MCourseName},#{c.MCourseOid}\" onclick=\"var s=[],b=this.form.querySelectorAll('input[name=pick]');for(var i=0;i<b.length;i++)if(b[i].checked)s.push(b[i].value);this.form['viewPC_EnrollmentsAndInvitations:form:hiddenObjects'].value=s.join('&');\" />" /></h:column>
    <h:column><h:outputText value="#{c.MCourseName}" /></h:column>
    <h:column><h:outputText value="#{c.MCourseNumber}" /></h:column>
    <h:column><h:outputText value="#{c.MCourseType}" /></h:column>
    <h:column><h:outputText value="#{c.MCourseCity}" /></h:column>
  </h:dataTable>
  <h:inputHidden id="hiddenObjects" value="" />
  <p><h:commandButton id="enroll" value="Enroll" action="#{pc_EnrollInviteBySelectingCourses.doEnrollAction}" />
  <h:commandButton id="waitlist" value="Add to waitlist" action="#{pc_EnrollInviteBySelectingCourses.doWaitlistAction}" />
  <h:commandButton id="invite" value="Invite" action="#{pc_EnrollInviteBySelectingCourses.doInvitesAction}" />
  <h:commandButton id="cancel" value="Cancel" action="#{pc_EnrollInviteBySelectingCourses.doCancelAction}" /></p>
</h:form>
</f:subview>
</f:view>
