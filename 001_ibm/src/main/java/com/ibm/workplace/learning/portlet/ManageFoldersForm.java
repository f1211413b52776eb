/*
 * Struts form bean for the folder page, with seven string properties. Struts fills them through
 * the setters from request parameters whose names match the properties, and the action reads them
 * back through the getters.
 */
package com.ibm.workplace.learning.portlet;

import org.apache.struts.action.ActionForm;

/**
 * Form of the manage-folders page: the pressed event and the create, rename and delete inputs.
 * Fields start empty, since ManageFoldersAction encodes all of them on every request.
 */
public class ManageFoldersForm extends ActionForm
{
	/**
	 * Each field starts as "" rather than null, so a getter returns "" for any input the request
	 * did not set; a setter given null still stores null.
	 */
	private String userEvent = "";
	private String newFolderName = "";
	private String newFolderDescription = "";
	private String renameFolderSelect = "";
	private String renameFolderName = "";
	private String renameFolderDescription = "";
	private String deleteFolderSelect = "";

	/**
	 * The accessors only pass values through, with no trimming or checks, so a value arrives
	 * exactly as it was posted.
	 */
	public String getUserEvent() { return userEvent; }
	public void setUserEvent(String userEvent) { this.userEvent = userEvent; }
	public String getNewFolderName() { return newFolderName; }
	public void setNewFolderName(String newFolderName) { this.newFolderName = newFolderName; }
	public String getNewFolderDescription() { return newFolderDescription; }
	public void setNewFolderDescription(String newFolderDescription) { this.newFolderDescription = newFolderDescription; }
	public String getRenameFolderSelect() { return renameFolderSelect; }
	public void setRenameFolderSelect(String renameFolderSelect) { this.renameFolderSelect = renameFolderSelect; }
	public String getRenameFolderName() { return renameFolderName; }
	public void setRenameFolderName(String renameFolderName) { this.renameFolderName = renameFolderName; }
	public String getRenameFolderDescription() { return renameFolderDescription; }
	public void setRenameFolderDescription(String renameFolderDescription) { this.renameFolderDescription = renameFolderDescription; }
	public String getDeleteFolderSelect() { return deleteFolderSelect; }
	public void setDeleteFolderSelect(String deleteFolderSelect) { this.deleteFolderSelect = deleteFolderSelect; }
}
