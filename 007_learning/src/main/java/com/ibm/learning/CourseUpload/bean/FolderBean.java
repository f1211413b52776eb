package com.ibm.learning.CourseUpload.bean;

/**
 * This class is the backing bean for the folder navigator that is displayed there the user will decide where the course will be uploaded
 * 
 *
 */
public class FolderBean {

	/**
	 * Constructor
	 * @param name The Name of the folder
	 * @param desc the description of the folder
	 * @param oid the folder OID
	 */
	public FolderBean(String name, String desc, String oid) { 
		// Fields are stored as given with no null check, so a folder built with a null name or OID
		// keeps it until a setter replaces it.
		_folderName = name;
		_description = desc;
		_folderOid = oid;
	}

	/**
	 * the description of the folder.
	 */
	private String _description;
	/**
	 * @return the _description
	 */
	public String getDescription() {
		return _description;
	}
	/**
	 * @param description the _description to set
	 */
	public void setDescription(String description) {
		_description = description;
	}
	/**
	 * The name of the folder
	 */
	private String _folderName;
	/**
	 * @return the _folderName
	 */
	public String getFolderName() {
		return _folderName;
	}
	/**
	 * @param name the _folderName to set
	 */
	public void setFolderName(String name) {
		_folderName = name;
	}
	/**
	 *  The unique identifier for this folder
	 */
	private String _folderOid;
	
	/**
	 * @return the _folderOid
	 */
	public String getFolderOid() {
		// May be null if the constructor or setter was given null; nothing here checks it.
		return _folderOid;
	}
	/**
	 * @param oid the _folderOid to set
	 */
	public void setFolderOid(String oid) {
		_folderOid = oid;
	}
		
}
