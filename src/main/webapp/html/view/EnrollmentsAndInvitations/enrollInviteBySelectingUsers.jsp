<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<% /* what the vendor's scriptCollector preRender did */ javax.faces.context.FacesContext fc = javax.faces.context.FacesContext.getCurrentInstance(); ((com.ibm.learning.Utils.PageCodeBase) fc.getApplication().createValueBinding("#{pc_EnrollInviteBySelectingUsers}").getValue(fc)).onPageLoadBegin(fc); %>
<f:subview id="viewPC_EnrollmentsAndInvitations">
<h:form id="form">
  <h3><h:outputText value="Select users for: #{pc_EnrollInviteBySelectingUsers.pathBean.label}" /></h3>
  <p><h:selectOneMenu id="category" value="#{search.category}">
    <f:selectItem itemValue="any" itemLabel="All attributes" />
    <f:selectItem itemValue="byFirstName" itemLabel="First name" />
    <f:selectItem itemValue="byLastName" itemLabel="Last name" />
    <f:selectItem itemValue="byUserId" itemLabel="User ID" />
  </h:selectOneMenu>
  <h:inputText id="item" value="#{search.item}" />
  <h:commandButton id="search" value="Search users" action="#{pc_EnrollInviteBySelectingUsers.doUserSearchAction}" /></p>
  <h:outputText value="#{pc_EnrollInviteBySelectingUsers.numUsersFound} users found (#{pc_EnrollInviteBySelectingUsers.userCatTranslated})" rendered="#{pc_EnrollInviteBySelectingUsers.showUserResults}" />
  <h:dataTable id="tblUserResults" value="#{pc_SelectMultipleUsers.sortedModel}" var="u" rendered="#{pc_EnrollInviteBySelectingUsers.showUserResults}">
    <h:column><h:outputText escape="false" value="<input type=\"checkbox\" name=\"pick\" value=\"#{u.MFullName},#{u.MOid}\" onclick=\"var s=[],b=this.form.querySelectorAll('input[name=pick]');for(var i=0;i<b.length;i++)if(b[i].checked)s.push(b[i].value);this.form['viewPC_EnrollmentsAndInvitations:form:hiddenNamespace'].value=s.join('&');\" />" /></h:column>
    <h:column><h:outputText value="#{u.MFullName}" /></h:column>
    <h:column><h:outputText value="#{u.MUserId}" /></h:column>
  </h:dataTable>
  <h:inputHidden id="hiddenNamespace" value="" /><h:inputHidden id="hiddenMultiple" />
  <p><h:commandButton id="enroll" value="Enroll" action="#{pc_EnrollInviteBySelectingUsers.enrollUsersAction}" />
  <h:commandButton id="waitlist" value="Add to waitlist" action="#{pc_EnrollInviteBySelectingUsers.doWaitlistAction}" />
  <h:commandButton id="invite" value="Invite" action="#{pc_EnrollInviteBySelectingUsers.doInvitesAction}" />
  <h:commandButton id="cancel" value="Cancel" action="#{pc_EnrollInviteBySelectingUsers.cancelUsersAction}" /></p>
</h:form>
</f:subview>
</f:view>
