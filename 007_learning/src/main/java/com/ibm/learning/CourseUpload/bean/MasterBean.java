package com.ibm.learning.CourseUpload.bean;

/**
 * This class represents an instance of the course that has been uploaded.
 * 
 *
 */
public class MasterBean {

	public MasterBean(String oid, String type, String title, String code, String desc) {
		// Arguments overwrite the empty-string field defaults, so a null argument leaves that
		// field null rather than "".
		_oid = oid;
		_type = type;
		_title = title;
		_code = code;
		_description = desc;
	}

	public MasterBean(String oid, String type, String title, String code, String desc, int typeId) {
		this(oid, type, title, code, desc);
	}
	/**
	 * Course code
	 */
	private String _code = "";
	/**
	 * @return the _code
	 */
	public String getCode() {
		return _code;
	}
	/**
	 * @param code the _code to set
	 */
	public void setCode(String code) {
		_code = code;
	}
	/**
	 * Description
	 */
	private String _description = "";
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
	 * Unique identifier for the Master.
	 */
	private String _oid = "";
	/**
	 * @return the _oid
	 */
	public String getOid() {
		return _oid;
	}
	/**
	 * @param oid the _oid to set
	 */
	public void setOid(String oid) {
		_oid = oid;
	}
	/**
	 * the Title of the course
	 */
	private String _title = "";
	
	/**
	 * @return the _title
	 */
	public String getTitle() {
		// Used as the sort key for column 0 in MasterHandler; a null title reaches the collator as
		// null.
		return _title;
	}
	/**
	 * @param title the _title to set
	 */
	public void setTitle(String title) {
		_title = title;
	}
	/**
	 * The type of course
	 */
	private String _type;
	/**
	 * @return the _type
	 */
	public String getType() {
		// Unlike the other fields, _type has no "" default, so it is null unless set.
		return _type;
	}
	/**
	 * @param type the _type to set
	 */
	public void setType(String type) {
		_type = type;
	}
		
		
		
	

}
