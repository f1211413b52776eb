<%@ page contentType="text/html; charset=UTF-8" import="com.ibm.workplace.learning.lms.data.coursecatalog.*,com.ibm.workplace.learning.lms.data.common.Instructor" %>
<%
	CourseDetail course = (CourseDetail) session.getAttribute("courseDetailsObj");
	if (course != null) {
		Offering[] offerings = course.getOfferings() == null ? new Offering[0] : course.getOfferings();
		Instructor[] instructors = course.getInstructors() == null ? new Instructor[0] : course.getInstructors();
%>
<h1><%= course.getCode() %> <%= course.getTitle() %></h1>
<p><%= course.getDescription() %></p>
<p>Instructors: <% for (int i = 0; i < instructors.length; i++) { %><%= instructors[i].getDisplayName() %>; <% } %></p>
<% if (request.getAttribute("enrolledSimilarOffering") != null) { %><p>You are enrolled in an offering of this course.</p><% } %>
<table>
<% for (int i = 0; i < offerings.length; i++) { %><tr><td><%= offerings[i].getOfferingOid() %></td><td><%= offerings[i].getCity() %></td><td><%= offerings[i].getStartDate() %></td><td><%= offerings[i].getEndDate() %></td></tr>
<% } %></table>
<% } %>
