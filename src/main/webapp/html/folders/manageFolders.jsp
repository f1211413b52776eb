<%@ page contentType="text/html; charset=UTF-8" import="com.ibm.workplace.learning.lms.data.learningfolder.LearningFolder,com.ibm.workplace.learning.lms.workspace.*" %>
<%-- Folder names and descriptions are stored HTML-encoded, so they are printed as they are. --%>
<%
	LearningFolder[] folders = (LearningFolder[]) session.getAttribute("cachedFolderListKey");
	if (folders == null) {
		folders = ((LearningFolderServiceDelegate) LearningFolderServiceDelegateFactory.INSTANCE.create())
				.getAllLearningFoldersWithLearningObjectsForUser(request.getLocale().toString());
		if (folders == null) folders = new LearningFolder[0];
		session.setAttribute("cachedFolderListKey", folders);
	}
	StringBuffer options = new StringBuffer();
	for (int i = 0; i < folders.length; i++)
		options.append("<option value=\"" + folders[i].getOid() + "\">" + folders[i].getName() + "</option>");
%>
<html><body>
<p id="message"><%= request.getAttribute("portletMessage") == null ? "" : request.getAttribute("portletMessage") %></p>
<ul>
<% for (int i = 0; i < folders.length; i++) { %><li><%= folders[i].getName() %> - <%= folders[i].getDescription() %></li>
<% } %></ul>
<form method="post" action="manageFolders.do"><input type="hidden" name="userEvent" value="createFolder">
Name <input name="newFolderName"> Description <input name="newFolderDescription"> <input type="submit" value="Create"></form>
<form method="post" action="manageFolders.do"><input type="hidden" name="userEvent" value="renameFolder">
<select name="renameFolderSelect"><%= options %></select>
Name <input name="renameFolderName"> Description <input name="renameFolderDescription"> <input type="submit" value="Rename"></form>
<form method="post" action="manageFolders.do"><input type="hidden" name="userEvent" value="deleteFolder">
<select name="deleteFolderSelect"><%= options %></select> <input type="submit" value="Delete"></form>
</body></html>
