<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<html><body>
<p id="message"><%= request.getAttribute("portletMessage") == null ? "" : request.getAttribute("portletMessage") %></p>
<tiles:insert attribute="body"/>
</body></html>
