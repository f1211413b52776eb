/*
 * Holds the details of one certificate for display, filled from the course catalog service. A
 * caller passes a CourseBean and a locale to findCertificateDetails, which looks up the
 * certificate by the course's catalog entry oid and copies each result field through the setters.
 * The keyword and required-course arrays are flattened into single strings on the way. The other
 * members are plain accessors over that state.
 */
package com.ibm.learning.test.model;

import com.ibm.workplace.learning.lms.data.common.Course;
import com.ibm.workplace.learning.lms.data.coursecatalog.CertificateDetail;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegateFactory;

import java.util.Locale;

public class CertificateDetailsBean {

	private String certificateOid;
	private String title;
	private String description;
	private String number;
	private String keywords;
	private String language;
	private String courses;
	private int maxTime;
	private boolean renewable;
	private int validityPeriod; 
	
    public String getCertificateOid() {
        return certificateOid;
    }
    public void setCertificateOid(String oid) {
        certificateOid = oid;
    }
    
    public String getCourses() {
        return courses;
    }
    public void setCourses(String courses) {
        this.courses = courses;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getKeywords() {
        return keywords;
    }
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
    public String getLanguage() {
        return language;
    }
    public void setLanguage(String language) {
        this.language = language;
    }
    public int getMaxTime() {
        return maxTime;
    }
    public void setMaxTime(int minutes) {
        maxTime = minutes;
    }
    public String getNumber() {
        return number;
    }
    public void setNumber(String number) {
        this.number = number;
    }
    public boolean isRenewable() {
        return renewable;
    }
    public void setRenewable(boolean renewable) {
        this.renewable = renewable;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public int getValidityPeriod() {
        return validityPeriod;
    }
    public void setValidityPeriod(int validityPeriod) {
        this.validityPeriod = validityPeriod;
    }
    
    /**
     * Fields are set one by one in order. If a call throws part way, the exception is printed and
     * swallowed: the fields already set keep their new values and the rest keep whatever they held
     * before. Nothing is returned or rethrown.
     */
    public void findCertificateDetails(CourseBean course, Locale locale){
        // A new delegate is made from the factory on every call, and none is kept on the bean.
        CourseCatalogServiceDelegate delegate = (CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE.create();
        try {
        	// The locale is passed in its string form, for example "en_US" for Locale.US.
        	CertificateDetail certDetails = delegate.getCertificateDetails(locale.toString(), course.getMCatalogEntryOid());
        	setCertificateOid(certDetails.getCertificateOid());
        	setTitle(certDetails.getTitle());
        	setDescription(certDetails.getDescription());
        	setNumber(certDetails.getCode());
        	String[] keywords = certDetails.getKeywords();
        	// Keywords are joined with single spaces and then trimmed, so {"java", "intro"}
        	// becomes "java intro", and a null array yields the empty string.
        	String temp = "";
        	if (keywords != null) {
        		for (int i = 0; i < keywords.length; i++) {
        			temp = temp + keywords[i] + " ";
        		}
        	}
        	setKeywords(temp.trim());
        	String language = certDetails.getLanguage();
        	// Any language other than that marker value is shown as the certificate language's
        	// display name in the request locale; null or the marker value is stored unchanged.
        	if (language != null && !language.equals("x_rytmtitg")) {
        		// For example, a language of "fr" with an English locale is stored as "French".
        		setLanguage(new Locale(language).getDisplayLanguage(locale));
        	} else {
        		setLanguage(language);
        	}
        	setMaxTime(certDetails.getMaxTimeToComplete());
        	setRenewable(certDetails.isRenewable());
        	setValidityPeriod(certDetails.getCertificateValidityPeriod());
        	Course[] coursesList = certDetails.getRequirements();
        	// Unlike the keywords, the course titles are not trimmed, so titles A and B give "A B
        	// " with a trailing space, and no requirements give "".
        	String courses = "";
        	for (int i = 0; i < coursesList.length; i++) {
        		courses = courses + coursesList[i].getTitle() + " ";
        	}
        	setCourses(courses);
        	
        } catch (LmsSecurityException e) {
			e.printStackTrace();
		} catch (LmsServiceException e) {
			e.printStackTrace();
		} catch (Throwable e1) {
			e1.printStackTrace();
		}
    }
	
	
}
