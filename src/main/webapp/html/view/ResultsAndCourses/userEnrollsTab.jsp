<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ page import="java.util.Iterator,javax.faces.component.UIComponent,javax.faces.context.FacesContext,javax.faces.webapp.UIComponentTag" %>
<%-- The sub-view named by changeUserEnrollsView (request value first, then portlet session; default userEnrolls): view key = JSP name --%>
<f:subview id="userEnrollsTab">
<%
	FacesContext fc = FacesContext.getCurrentInstance();
	String v = (String) fc.getExternalContext().getRequestMap().get("changeUserEnrollsView");
	if (v == null || application.getResource("/html/view/ResultsAndCourses/" + v + ".jsp") == null)
		v = (String) fc.getExternalContext().getSessionMap().get("changeUserEnrollsView");
	if (v == null || application.getResource("/html/view/ResultsAndCourses/" + v + ".jsp") == null)
		v = "userEnrolls";
	for (Iterator i = UIComponentTag.getParentUIComponentTag(pageContext).getComponentInstance().getChildren().iterator(); i.hasNext();)
		if (!v.equals(((UIComponent) i.next()).getId()))
			i.remove();
%>
<jsp:include page="<%= v + \".jsp\" %>" />
</f:subview>
