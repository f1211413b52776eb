/*
 * Holds the values of one course-upload form as plain strings, each with a getter and setter and
 * no checks. CourseUpload resolves the instance through the #{pc_UploadBean} binding. It fills the
 * instance in loadParams, sets lmshost from the request's learning URL, and then passes the same
 * object to both the upload and notify work items. Confirmation resolves the same binding to show
 * the submitted values.
 */
package com.ibm.learning.CourseUpload.bean;

/**
 * 
 * Form that gets posted to server for proper processing.
 * 
 */
public class CourseUploadBean {

    private String ftphost;

    private String ftpuser;

    private String ftppw;

    /**
     * Overwritten with the request's learning URL just before the upload work starts.
     */
    private String lmshost;

    private String lmsuser;

    private String lmspw;

    /**
     * Built by CourseUpload.loadParams from email1 to email3, joined with ", ", for example "x1,
     * x2".
     */
    private String email;

    /**
     * Set from the hidden purpose field, which loadParams forces to "update" whenever master is
     * non-empty.
     */
    private String action;

    private String file;
    
    /**
     * Flags are kept as text rather than boolean, so an instance that is never set reports the
     * string "false".
     */
    private String disc = "false";

    private String locale;
    
    /**
     * Starts as "false", but loadParams replaces it with the hidden field's value, whatever that
     * value is.
     */
    private String strict = "false";
    
    private String updateType;
    
    /**
     * A non-empty value here is what turns the upload into an update.
     */
    private String master;
    
    private String email1;
    
    private String email2;
    
    private String email3;
    
    public String getAction() {
        return action;
    }

    public void setAction( String action ) {
        this.action = action;
    }

    

    public String getEmail() {
        return email;
    }

    public void setEmail( String email ) {
        this.email = email;
    }

    public String getFtphost() {
        return ftphost;
    }

    public void setFtphost( String ftphost ) {
        this.ftphost = ftphost;
    }

    public String getFtppw() {
        return ftppw;
    }

    public void setFtppw( String ftppw ) {
        this.ftppw = ftppw;
    }

    public String getFtpuser() {
        return ftpuser;
    }

    public void setFtpuser( String ftpuser ) {
        this.ftpuser = ftpuser;
    }

    public String getLmshost() {
        return lmshost;
    }

    public void setLmshost( String lmshost ) {
        this.lmshost = lmshost;
    }

    public String getLmspw() {
        return lmspw;
    }

    public void setLmspw( String lmspw ) {
        this.lmspw = lmspw;
    }

    public String getLmsuser() {
        return lmsuser;
    }

    public void setLmsuser( String lmsuser ) {
        this.lmsuser = lmsuser;
    }

    public String getFile() {
        return file;
    }

    public void setFile( String file ) {
        this.file = file;
    }

    public String getDisc() {
        return disc;
    }

    public void setDisc( String disc ) {
        this.disc = disc;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale( String locale ) {
        this.locale = locale;
    }

    public String getMaster() {
        return master;
    }

    public void setMaster( String master ) {
        this.master = master;
    }

    public String getStrict() {
        return strict;
    }

    public void setStrict( String strict ) {
        this.strict = strict;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType( String updateType ) {
        this.updateType = updateType;
    }

    
    public String getEmail1() {
        return email1;
    }

    
    public void setEmail1( String email1 ) {
        this.email1 = email1;
    }

    
    public String getEmail2() {
        return email2;
    }

    
    public void setEmail2( String email2 ) {
        this.email2 = email2;
    }

    
    public String getEmail3() {
        return email3;
    }

    
    public void setEmail3( String email3 ) {
        this.email3 = email3;
    }

}
