/*
 * Holds the details of one catalog course for display and fills them from the course catalog
 * service. findCourseDetails asks the service delegate for the course using the selected
 * CourseBean's course oid and the locale's string form. It then copies the title, description,
 * code, keywords, language, instructors and course type, plus the first offering's dates and
 * place, into the fields through the setters. Any exception is printed and swallowed, so the
 * caller gets no signal and the bean keeps whatever was set before the failure.
 */
package com.ibm.learning.test.model;

import com.ibm.learning.ResultsAndCourses.utils.ResultsAndCoursesUtils;
import com.ibm.learning.Utils.LearningCalendar;
import com.ibm.workplace.learning.lms.data.common.Instructor;
import com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.Offering;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegateFactory;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class CourseDetailsBean  {
	
	private String courseOid;
	private String courseTitle;
	private String courseAbstract;
	private String courseNumber;
	private String keywords;
	private String language;
	private String instructors;
	/**
	 * The four Calendar fields receive LearningCalendar objects built from the first offering; a
	 * date the offering lacks leaves its field untouched (null on a new bean).
	 */
	private Calendar startDate;
	private Calendar endDate;
	private Calendar startRegPeriod;
	private Calendar endRegPeriod;
	private String city;
	private String state;
	private String country;
	/**
	 * Set to true only by findCourseDetails for course type "3"; nothing in this class sets it
	 * back to false.
	 */
	private boolean canBeScheduled;
	private String deliveryMethod;
	
	public String getCourseOid() {
		return courseOid;
	}
	
	public void setCourseOid(String courseOid) {
		this.courseOid = courseOid;
	}
	public boolean isCanBeScheduled() {
		return canBeScheduled;
	}
	
	public void setCanBeScheduled(boolean b) {
		this.canBeScheduled = b;
	}
	
	public String getCourseAbstract() {
		return courseAbstract;
	}
	
	public void setCourseAbstract(String courseAbstract) {
		this.courseAbstract = courseAbstract;
	}
	
	public String getCourseNumber() {
		return courseNumber;
	}
	
	public void setCourseNumber(String courseNumber) {
		this.courseNumber = courseNumber;
	}
	
	public String getCourseTitle() {
		return courseTitle;
	}
	
	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}
	
	public String getDeliveryMethod() {
		return deliveryMethod;
	}
	
	public void setDeliveryMethod(String deliveryMethod) {
		this.deliveryMethod = deliveryMethod;
	}
	
	public String getInstructors() {
		return instructors;
	}
	
	public void setInstructors(String instructors) {
		this.instructors = instructors;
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
	
	public String getCity() {
		return city;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	
	public String getCountry() {
		return country;
	}

	
	public void setCountry(String country) {
		this.country = country;
	}
	
	public Calendar getEndDate() {
		return endDate;
	}
	
	public void setEndDate(Calendar endDate) {
		this.endDate = endDate;
	}
	
	public Calendar getEndRegPeriod() {
		return endRegPeriod;
	}
	
	public void setEndRegPeriod(Calendar endRegPeriod) {
		this.endRegPeriod = endRegPeriod;
	}
	
	public Calendar getStartDate() {
		return startDate;
	}
	
	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}
	
	public Calendar getStartRegPeriod() {
		return startRegPeriod;
	}
	
	public void setStartRegPeriod(Calendar startRegPeriod) {
		this.startRegPeriod = startRegPeriod;
	}



	
	public String getState() {
		return state;
	}

	
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * The locale both selects the service's text, passed as locale.toString() such as "en_US", and
	 * formats the language name, delivery method and dates. Fields are written in the order they
	 * are read, so a failure midway leaves the earlier fields new and the later ones unchanged.
	 */
	public void findCourseDetails(CourseBean selectedCourse, Locale locale) {
		
			// A new delegate is obtained on each call; nothing is cached between loads.
			CourseCatalogServiceDelegate ccsd = (CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE.create();
			
					
			CourseDetail courseDetail;
			try {
				courseDetail = ccsd.getCourseDetails(locale.toString(), selectedCourse.getMCourseOid());
			
			setCourseOid(selectedCourse.getMCourseOid());
			setCourseTitle(courseDetail.getTitle());
			setCourseAbstract(courseDetail.getDescription());
			setCourseNumber(courseDetail.getCode());
			// Keywords are joined with one space each and trimmed, so {"java", "web"} becomes
			// "java web"; a null or empty array gives the empty string.
			String keywords = "";
			String[] keywordsList = courseDetail.getKeywords();
			
			if(keywordsList!=null &&  keywordsList.length>0)
			{
				
				for (int i=0; i<keywordsList.length; i++) {
					keywords +=keywordsList[i]+" ";
				}
			} 
			
			
			setKeywords(keywords.trim());
			
			String language = courseDetail.getLanguage();
			// A non-null language other than the marker value is shown as the course language's
			// display name in the viewer's locale; the marker value and null are stored as they are.
			if (language !=null && !language.equals("x_rytmtitg"))
				setLanguage(new Locale(language).getDisplayLanguage(locale));
			else
				setLanguage(language);

			// Instructor display names are joined the same way; when the array is null,
			// setInstructors is not called and the previous value stays.
			Instructor[] instructorsList = courseDetail.getInstructors();
			String instructors = "";
			if (instructorsList!=null){
				for (int j=0; j<instructorsList.length; j++)
					instructors += instructorsList[j].getDisplayName()+" ";
				setInstructors(instructors.trim());
			}
			
			
			// The delivery method is the resource name for the numeric course type; a non-numeric
			// string makes new Integer throw NumberFormatException, which the Throwable catch
			// prints.
			String courseTypeStr = courseDetail.getCourseType();
				if (courseTypeStr!= null) {
					// course type "3" is a course that can be scheduled
					if (courseTypeStr.equals("3"))
						setCanBeScheduled(true);
				
					setDeliveryMethod(new ResultsAndCoursesUtils(locale).convertCourseTypeIntoResourceName(new Integer(courseTypeStr)));
				}
			
			/* 
			 * retrieve the date information from first offering 
			 */
			Offering[] offeringDetail = courseDetail.getOfferings();
				if (offeringDetail!= null) {	
										
					// Only the first offering is read. One GMT calendar is reused for all four
					// dates: its time is reset to each date's milliseconds before a
					// LearningCalendar is built from it and given the viewer's locale.
					Calendar utcCal = Calendar.getInstance();
				    utcCal.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
				    
				    LearningCalendar lc;
				    if (offeringDetail[0].getStartDate()!=null)
					{
					    	utcCal.setTimeInMillis(offeringDetail[0].getStartDate().getTime());
					    	lc = new LearningCalendar(utcCal);
					    	lc.setLocale(locale);
							setStartDate(lc);
					}
					
					if (offeringDetail[0].getEndDate()!=null)
					{
						utcCal.setTimeInMillis(offeringDetail[0].getEndDate().getTime());
				    	lc = new LearningCalendar(utcCal);
				    	lc.setLocale(locale);
						setEndDate(lc);
						
					}
					
					if (offeringDetail[0].getStartRegistrationPeriod()!=null)
					{
						utcCal.setTimeInMillis(offeringDetail[0].getStartRegistrationPeriod().getTime());
				    	lc = new LearningCalendar(utcCal);
				    	lc.setLocale(locale);
				    	setStartRegPeriod(lc);
					}
					
					if (offeringDetail[0].getEndRegistrationPeriod()!=null)
					{
						utcCal.setTimeInMillis(offeringDetail[0].getEndRegistrationPeriod().getTime());
				    	lc = new LearningCalendar(utcCal);
				    	lc.setLocale(locale);
				    	setEndRegPeriod(lc);
					}
					
					
					// Location comes from the same first offering and is set even when the values
					// are null.
					setCity(offeringDetail[0].getCity());
					setState(offeringDetail[0].getState());
					setCountry(offeringDetail[0].getCountry());
						
				}	
			} catch (LmsSecurityException e) {
			
				e.printStackTrace();
			} catch (LmsServiceException e) {
			
				e.printStackTrace();
			} catch (Throwable e) {
			
				e.printStackTrace();
			}
																	
		}
	

}
