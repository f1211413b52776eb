/*
 * Holds the details of one curriculum and fills them from the course catalog service.
 * findCurriculumDetails looks the entry up by the selected CourseBean's catalog entry oid. It then
 * sets the oid, title, description, code, keywords, language and the titles of the required
 * courses. Exceptions are printed and swallowed, leaving any field not yet reached unchanged.
 */
package com.ibm.learning.test.model;

import com.ibm.workplace.learning.lms.data.common.Course;
import com.ibm.workplace.learning.lms.data.coursecatalog.CurriculumDetail;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegateFactory;

import java.util.Locale;

public class CurriculumDetailsBean  {
	
	private String currOid;
	private String title;
	private String description;
	private String number;
	private String keywords;
	private String language;
	/**
	 * Titles of the curriculum's required courses, held as one space-separated string.
	 */
	private String courses;
	
	public String getCourses() {
		return courses;
	}
	
	public void setCourses(String courses) {
		this.courses = courses;
	}
	
	public String getCurrOid() {
		return currOid;
	}
	
	public void setCurrOid(String currOid) {
		this.currOid = currOid;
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
	

	public String getNumber() {
		return number;
	}
	
	public void setNumber(String number) {
		this.number = number;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void findCurriculumDetails(CourseBean selectedCurriculum, Locale locale ) {
		
			CourseCatalogServiceDelegate ccsd = (CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE.create();
			CurriculumDetail curriculumDetail;
			
			try {
				// The lookup key is the catalog entry oid, and currOid is taken from the returned
				// detail rather than from the selection.
				curriculumDetail = ccsd.getCurriculumDetails(locale.toString(), selectedCurriculum.getMCatalogEntryOid());
			
			setCurrOid(curriculumDetail.getCatalogEntryOid());
			setTitle(curriculumDetail.getTitle());
			setDescription(curriculumDetail.getDescription());
			setNumber(curriculumDetail.getCode());
			// Keywords are joined with single spaces and trimmed; a null or empty array gives the
			// empty string.
			String keywords = "";
			String[] keywordsList = curriculumDetail.getKeywords();
			if(keywordsList!=null &&  keywordsList.length>0)
			{
				
				for (int i=0; i<keywordsList.length; i++) {
				keywords +=keywordsList[i]+" ";
				}
			} 
			
			
			setKeywords(keywords.trim());
			
			String language = curriculumDetail.getLanguage();
			// Same language rule as for courses: any real language is shown as its display name
			// in the viewer's locale.
			if (language !=null && !language.equals("x_rytmtitg"))
				setLanguage(new Locale(language).getDisplayLanguage(locale));
			else
				setLanguage(language);

			Course[] requirements = curriculumDetail.getRequirements();
			String courses = "";
			
			// Each title is followed by a space and the result is not trimmed, so titles A and B
			// give "A B ", and no requirements give the empty string.
			for (int i=0; i<requirements.length;i++) {
				courses +=requirements[i].getTitle()+" ";
			}
			setCourses(courses);

			
			} catch (LmsSecurityException e) {
			
				e.printStackTrace();
			} catch (LmsServiceException e) {
			
				e.printStackTrace();
			} catch (Throwable e) {
			
				e.printStackTrace();
			}
		
					
	
	}
	
	
}
