<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ page import="java.util.Iterator,javax.faces.component.UIComponent,javax.faces.context.FacesContext,javax.faces.webapp.UIComponentTag" %>
<%-- The sub-view named by changeCourseRosterView (request value first, then portlet session; default courseRoster): view key = JSP name --%>
<f:subview id="courseRosterTab">
<%
	FacesContext fc = FacesContext.getCurrentInstance();
	String v = (String) fc.getExternalContext().getRequestMap().get("changeCourseRosterView");
	if (v == null || application.getResource("/html/view/ResultsAndCourses/" + v + ".jsp") == null)
		v = (String) fc.getExternalContext().getSessionMap().get("changeCourseRosterView");
	if (v == null || application.getResource("/html/view/ResultsAndCourses/" + v + ".jsp") == null)
		v = "courseRoster";
	for (Iterator i = UIComponentTag.getParentUIComponentTag(pageContext).getComponentInstance().getChildren().iterator(); i.hasNext();)
		if (!v.equals(((UIComponent) i.next()).getId()))
			i.remove();
%>
<jsp:include page="<%= v + \".jsp\" %>" />
</f:subview>
