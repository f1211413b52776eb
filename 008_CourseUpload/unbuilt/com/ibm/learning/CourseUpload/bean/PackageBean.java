/*
 * Holds one course package's upload settings, passed between the course upload pages as the
 * managed bean packageBean. Name, title, course number, description, keywords and expiration date
 * are read and written through a MasterMetaData object that is created on first use. Keywords are
 * converted between a semicolon-joined string and an array, and the expiration date between Date
 * and Calendar. Folder, email, target master, update type and the update and exception flags are
 * stored in the bean's own fields, and the update type also drives isContentOnlyUpdate.
 */
package com.ibm.learning.CourseUpload.bean;

import com.ibm.workplace.learning.lms.data.utility.MasterMetaData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PackageBean {
    private String name;

    private String title;

    private String description;

    private String number;

    private String keywords;

    private String folderName;

    private String emailAddress;

    private boolean strict;

    /**
     * Backing store for the delegated properties; replacing it through setMasterMetaData swaps
     * every value those accessors return at once.
     */
    private MasterMetaData masterMetaData;

    private String masterOid;
    
    private String folderOid;

    private String targetMasterOid;

    private String targetMasterName;

    /**
     * Free-form update mode; isContentOnlyUpdate compares it against the literal content.
     */
    private String updateType;

    private boolean updateAllOfferings;
    
    private boolean duplicateException;
    
    private boolean importException;

    public String getDescription() {
        return getMasterMetaData().getDescription();
    }

    public void setDescription(String description) {
        getMasterMetaData().setDescription(description);
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * Converts the metadata Calendar to a Date, passing null through when no expiration date has
     * been set.
     */
    public Date getExpDate() {
        // Return null if Cal is null
        Date date = null;
        Calendar cal = this.getMasterMetaData().getExpirationDate();

        if (cal != null) {
            date = cal.getTime();
        }
        return date;
    }

    /**
     * A null argument leaves any earlier expiration date in place, so this setter cannot clear it;
     * otherwise a Calendar in the default time zone and locale is built around the instant.
     */
    public void setExpDate(Date date) {
        // Do not save null calendar expiration date
        if (date != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            this.getMasterMetaData().setExpirationDate(cal);
        }
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /*
     * Keywords will be returned in a single semicolon-separated string.
     */
    public String getKeywords() {
        // Joins the stored array with semicolons and no spaces, so ["java", "web"] gives
        // "java;web"; a null array gives the empty string.
        String keywords[] = this.getMasterMetaData().getKeywords();
        String result = "";

        if (keywords != null) {
            for (int i = 0; i < keywords.length; i++) {
                if (i > 0) {
                    result = result + ";";
                }
                result = result + keywords[i];
            }
        }

        // Trim surrounding blank space
        return result.trim();
    }

    /*
     * Keywords can be in semicolon-separated string. Keywords are then moved
     * into the MasterMetaData object.
     */
    public void setKeywords(String keywordString) {
        // A null string leaves the stored keywords untouched rather than clearing them.
        if (keywordString != null) {
            // Entries are not trimmed, so "a; b" stores "a" and " b".
            String keywords[] = keywordString.split(";");
            ArrayList kws = new ArrayList();

            for (int i = 0; i < keywords.length; i++) {
                String kw = keywords[i];

                // Skips empty pieces from doubled or leading separators, so ";a;;b" stores just
                // "a" and "b".
                if (kw.length() > 0) {
                    kws.add(kw);
                }
            }
            String[] ary = (String[]) (kws.toArray(new String[0]));
            this.getMasterMetaData().setKeywords(ary);
        }
    }

    public String getName() {
        return this.getMasterMetaData().getPackageName();
    }

    public void setName(String name) {
        this.getMasterMetaData().setPackageName(name);
    }

    public String getNumber() {
        return this.getMasterMetaData().getCourseCode();
    }

    public void setNumber(String number) {
        this.getMasterMetaData().setCourseCode(number);
    }

    public String getTitle() {
        return this.getMasterMetaData().getTitle();
    }

    public void setTitle(String title) {
        this.getMasterMetaData().setTitle(title);
    }

    public boolean isStrict() {
        return strict;
    }

    public void setStrict(boolean strict) {
        this.strict = strict;
    }

    /**
     * When no MasterMetaData has been set, a fresh empty instance is created and stored, so
     * setters that delegate here keep their values until setMasterMetaData replaces it.
     */
    public MasterMetaData getMasterMetaData() {
        if (this.masterMetaData == null) {
            this.masterMetaData = new MasterMetaData();
            return masterMetaData;
        } else {
            return masterMetaData;
        }
    }

    public void setMasterMetaData(MasterMetaData masterMetaData) {
        this.masterMetaData = masterMetaData;
    }

    public void setMasterOid(String masterOid) {
        this.masterOid = masterOid;
    }

    public String getMasterOid() {
        return masterOid;
    }

    public String getFolderOid() {
        return folderOid;
    }

    public void setFolderOid(String folderOid) {
        this.folderOid = folderOid;
    }

    public String getTargetMasterOid() {
        return targetMasterOid;
    }

    public void setTargetMasterOid(String targetMasterOid) {
        this.targetMasterOid = targetMasterOid;
    }

    public String getTargetMasterName() {
        return targetMasterName;
    }

    public void setTargetMasterName(String targetMasterName) {
        this.targetMasterName = targetMasterName;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public boolean isUpdateAllOfferings() {
        return updateAllOfferings;
    }

    public void setUpdateAllOfferings(boolean updateAllOfferings) {
        this.updateAllOfferings = updateAllOfferings;
    }

    public boolean isDuplicateException() {
		return duplicateException;
	}

	public void setDuplicateException(boolean duplicateException) {
		this.duplicateException = duplicateException;
	}

	public boolean isImportException() {
		return importException;
	}

	public void setImportException(boolean importException) {
		this.importException = importException;
	}

	public boolean isContentOnlyUpdate() {
        // Exact, case-sensitive match, so "Content" or a null update type counts as a full update.
        return this.updateType != null && this.updateType.equals("content");
    }
}
