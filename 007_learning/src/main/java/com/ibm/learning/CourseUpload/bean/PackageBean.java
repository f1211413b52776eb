package com.ibm.learning.CourseUpload.bean;

import com.ibm.workplace.learning.lms.data.utility.MasterMetaData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Package import form backed by a MasterMetaData; the title, name, code, description, keywords and
 * dates live there, not in fields here.
 */
public class PackageBean
{
	private String name;

	/**
	 * Never read, because the title accessors go through MasterMetaData.
	 */
	private String title;

	private String description;

	private String number;

	private String keywords;

	private String folderName;

	private String emailAddress;
	
	private MasterMetaData masterMetaData;
	
	private boolean strict;
	
	private String masterOid;	
	
	private String folderOid;
	
	private String targetMasterOid;
	
	private String targetMasterName;
	
	private String updateType;
	
	private boolean updateAllOfferings;
	
	private boolean duplicateException;
	
	private boolean importException;
	
	/**
	 * Convenience method for getting the description attribute.
	 * 
	 * @return Description for this package.
	 */
	public String getDescription()
	{
		// Reads through getMasterMetaData, which creates an empty metadata object on first use, so
		// this never fails for lack of one.
		return getMasterMetaData().getDescription();
	}

	/**
	 * Sets the description for this package.
	 * 
	 * @param description
	 *            Description for this package.
	 */
	public void setDescription( String description )
	{
		getMasterMetaData().setDescription( description );
	}

	/**
	 * Email address for initiator of package import.
	 * 
	 * @return Email address that was submitted.
	 */
	public String getEmailAddress()
	{
		return emailAddress;
	}

	/**
	 * Sets the initiators email address.
	 * 
	 * @param emailAddress
	 *            Initiators email address.
	 */
	public void setEmailAddress( String emailAddress )
	{
		this.emailAddress = emailAddress;
	}

	/**
	 * Convenience method for getting the expiration date.
	 * 
	 * @return Expiration/end date of this package.
	 */
	public Date getExpDate()
	{
		Calendar cal = getMasterMetaData().getExpirationDate();
		if ( cal != null )
		{
			return cal.getTime();
		}
		return null;
	}

	/**
	 * Sets the end date for this package.
	 * 
	 * @param expDate
	 *            Date to set as the expiration date.
	 */
	public void setExpDate( Date expDate )
	{
		// A null date is ignored, so the stored expiration date can be changed but never cleared
		// here.
		if ( expDate != null )
		{
			// Converts to a Calendar in the default time zone, the form MasterMetaData holds.
			Calendar cal = Calendar.getInstance();
			cal.setTime( expDate );
			getMasterMetaData().setExpirationDate( cal );
		}
	}

	/**
	 * Gets the folder name where this course will be imported to.
	 * 
	 * @return Folder name.
	 */
	public String getFolderName()
	{
		return folderName;
	}

	/**
	 * Sets the folder name where this course will be imported to.
	 * 
	 * @param folderName
	 *            Folder name.
	 */
	public void setFolderName( String folderName )
	{
		this.folderName = folderName;
	}

	/**
	 * Gets the keywords attribute for this package. Keywords are separated by a semi-colon (;).
	 * 
	 * @return String of keywords.
	 */
	public String getKeywords()
	{
		// Joins the keywords each followed by ";", e.g. {"java","web"} gives "java;web;". The
		// trailing separator stays, since trim removes only whitespace.
		String kywds = "";
		String[] kwList = getMasterMetaData().getKeywords();
		if ( kwList != null )
		{
			for ( int i = 0; i < kwList.length; i++ )
			{
				kywds += kwList[i] + ";";
			}
		}
		// Returns "" when there are no keywords.
		return kywds.trim();
	}

	/**
	 * Sets the keywords for this package. Keywords are seperated by a semi-colon (;).
	 * 
	 * @param skeywords
	 *            String of keywords.
	 */
	public void setKeywords( String skeywords )
	{
		// Null leaves the existing keywords in place; an empty string clears them to an empty
		// array.
		if ( skeywords != null)
		{
			String[] kwAry = skeywords.split( ";" );
			ArrayList list = new ArrayList();
			for ( int i = 0; i < kwAry.length; i++ )
			{
			    String value = kwAry[i];
			    // Drops empty parts, so "a;;b;" stores only {"a","b"}.
			    if ( value.length() > 0 )
			    {
			        list.add( value );
			    }
			}
			// Typed array needed because the raw list would return Object[].
			String[] kwFinalAry = (String[]) list.toArray( new String[0] );
			getMasterMetaData().setKeywords( kwFinalAry );
		}
	}

	/**
	 * Gets the package name.
	 * 
	 * @return Package name.
	 */
	public String getName()
	{
		return getMasterMetaData().getPackageName();
	}

	/**
	 * Sets the package name.
	 * 
	 * @param name
	 *            Package name.
	 */
	public void setName( String name )
	{
		getMasterMetaData().setPackageName( name );
	}

	/**
	 * Gets the course number or code.
	 * 
	 * @return Course number or code.
	 */
	public String getNumber()
	{
		return getMasterMetaData().getCourseCode();
	}

	/**
	 * Sets the course number or code of this package.
	 * 
	 * @param number
	 *            Course number or code.
	 */
	public void setNumber( String number )
	{
		getMasterMetaData().setCourseCode( number );
	}

	/**
	 * Convenience method for getting the title attribute.
	 * 
	 * @return Title of this package.
	 */
	public String getTitle()
	{
		return getMasterMetaData().getTitle();
	}

	/**
	 * Sets the title of this package.
	 * 
	 * @param title
	 *            Title of this package.
	 */
	public void setTitle( String title )
	{
		getMasterMetaData().setTitle( title );
	}

	/**
	 * Gets the strict flag for this package.
	 * 
	 * @return True or False.
	 */
	public boolean isStrict()
	{
		return strict;
	}

	/**
	 * Sets the strict flag for this package.
	 * 
	 * @param validate
	 *            True or False.
	 */
	public void setStrict( boolean validate )
	{
		strict = validate;
	}

	/**
	 * Gets reference to the MasterMetadata object. Used by convenience methods to the set/get attributes.
	 * 
	 * @return MasterMetaData.
	 */
	public MasterMetaData getMasterMetaData()
	{
		// Creates the metadata lazily so the accessors always have a target;
		// setMasterMetaData(null) means a fresh one appears on next use.
		if ( masterMetaData == null )
		{
			masterMetaData = new MasterMetaData();
		}
		return masterMetaData;
	}

	/**
	 * Sets the MasterMetaData object for this instance.
	 * 
	 * @param masterMetaData MasterMetaData backing this package.
	 */
	public void setMasterMetaData( MasterMetaData masterMetaData )
	{
		this.masterMetaData = masterMetaData;
	}

	/**
	 * Sets the masters OID key associated to this package.
	 * 
	 * @param masterOid OID key
	 */
	public void setMasterOid(String masterOid) {
		this.masterOid = masterOid;
	}

	/**
	 * Gets the masters OID key associated to this package.
	 * 
	 * @return OID key
	 */
	public String getMasterOid() {
		return masterOid;
	}

	/**
	 * Gets the folder OID associated to this package.
	 * 
	 * @return OID key
	 */
	public String getFolderOid()
	{
		return folderOid;
	}

	/**
	 * Sets the folder OID associated to this package.
	 * 
	 * @param folderOid OID key
	 */
	public void setFolderOid( String folderOid )
	{
		this.folderOid = folderOid;
	}

	/**
	 * Gets the targeted Master OID for package update.
	 * 
	 * @return Masters OID
	 */
	public String getTargetMasterOid()
	{
		return targetMasterOid;
	}

	/**
	 * Sets the targeted Master OID for package update.
	 * 
	 * @param targetMasterOid OID key of the Master object being updated.
	 */
	public void setTargetMasterOid( String targetMasterOid )
	{
		this.targetMasterOid = targetMasterOid;
	}

	/**
	 * Gets the full name of the targeted master.
	 * 
	 * @return Full name of target master.
	 */
	public String getTargetMasterName()
	{
		return targetMasterName;
	}

	/**
	 * Sets the full name of the targeted master.
	 * 
	 * @param targetMasterName Full name of target master.
	 */
	public void setTargetMasterName( String targetMasterName )
	{
		this.targetMasterName = targetMasterName;
	}

	/**
	 * Gets the update type for this package.
	 * 
	 * @return Update type.
	 */
	public String getUpdateType()
	{
		return updateType;
	}

	/**
	 * Sets the update type for this package.
	 * 
	 * @param update Update type.
	 */
	public void setUpdateType( String update )
	{
		this.updateType = update;
	}

	/**
	 * Gets the attribute indicating if all offerings should be updated.
	 * 
	 * @return True or false.
	 */
	public boolean isUpdateAllOfferings()
	{
		return updateAllOfferings;
	}

	/**
	 * Sets the attribute that will indicate if all offerings should be updated.
	 * 
	 * @param updateAll The attribute that will indicate if all the offerings that 
	 *                  refrence this Master should also be updated.
	 */
	public void setUpdateAllOfferings( boolean updateAll )
	{
		this.updateAllOfferings = updateAll;
	}
	
	/**
	 * Gets the duplication exception indicator.
	 * 
	 * @return True indicating a duplication execption has been thrown, 
	 *         otherwise false.
	 */
	public boolean isDuplicateException()
	{
		return duplicateException;
	}

	/**
	 * Sets the duplication exception indicator.
	 * 
	 * @param duplicateException The attribute indicating if a duplication exception has occured.
	 */
	public void setDuplicateException( boolean duplicateException )
	{
		this.duplicateException = duplicateException;
	}

	/**
	 * Gets the import exception indicator.
	 * 
	 * @return True or False.
	 */
	public boolean isImportException()
	{
		return importException;
	}

	/**
	 * Sets the import exception indicator.
	 * 
	 * @param importException Attribute indicating an import exception has occurred.
	 */
	public void setImportException( boolean importException )
	{
		this.importException = importException;
	}
	
	/**
	 * Convenience method for determining if package to be uploaded is content only, 
	 * as opposed to its metadata.
	 * 
	 * @return True or False.
	 */
	public boolean isContentOnlyUpdate()
	{
		// Only the exact, case-sensitive value "content" counts; null or any other value means a
		// full update.
		if ( updateType != null && updateType.equals( "content" ) )
		{
			return true;
		}
		return false;
	}
}
