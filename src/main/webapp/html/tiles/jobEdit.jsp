<%@ page contentType="text/html; charset=UTF-8" %>
<h1>Edit job</h1>
