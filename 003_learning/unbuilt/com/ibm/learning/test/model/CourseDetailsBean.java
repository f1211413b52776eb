/*
 * Fills a detail view of one course from the course catalog service. findCourseDetails asks the
 * catalog delegate for the course detail plus offerings for the given course and offering OIDs. It
 * copies title, description, code, type, keywords, language, the scheduling flag and the delivery
 * method from the detail, and dates, place and instructors from the first offering. When there are
 * no offerings, the instructors are taken from the course detail instead. Errors inside the lookup
 * are printed and swallowed, so the bean then holds whatever was set before the failure plus any
 * earlier values.
 */
package com.ibm.learning.test.model;

import com.ibm.learning.ResultsAndCourses.utils.ResultsAndCoursesUtils;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.workplace.learning.lms.data.common.Instructor;
import com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.Offering;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegateFactory;

import java.util.Date;
import java.util.Locale;

public class CourseDetailsBean extends LearningPageCodeBase {
    
    private String courseOid;

    private String courseTitle;
    
    private String courseAbstract;
    
    private String courseNumber;
    
    private String keywords;
    
    private String language;
    
    private String instructors;
    
    private Date startDate;
    
    private Date endDate;
    
    private Date startRegPeriod;
    
    private Date endRegPeriod;
    
    private String city;
    
    private String state;
    
    private String country;
    
    private boolean canBeScheduled;
    
    private String deliveryMethod;
    
    /**
     * Holds the converted type text, while deliveryMethod holds the resource name from
     * ResultsAndCoursesUtils.
     */
    private String type;

    public String getCourseOid() {
        return courseOid;
    }

    public void setCourseOid(String courseOid) {
        this.courseOid = courseOid;
    }

    public boolean isCanBeScheduled() {
        return canBeScheduled;
    }

    public void setCanBeScheduled(boolean canBeScheduled) {
        this.canBeScheduled = canBeScheduled;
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

    
    public Date getEndDate() {
        return endDate;
    }

    
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

   
    public Date getEndRegPeriod() {
        return endRegPeriod;
    }

    
    public void setEndRegPeriod(Date endRegPeriod) {
        this.endRegPeriod = endRegPeriod;
    }

    
    public Date getStartDate() {
        return startDate;
    }

    
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    
    public Date getStartRegPeriod() {
        return startRegPeriod;
    }

    
    public void setStartRegPeriod(Date startRegPeriod) {
        this.startRegPeriod = startRegPeriod;
    }

    
    public String getState() {
        return state;
    }

    
    public void setState(String state) {
        this.state = state;
    }
    

    /**
     * Retrieves a course's details.
     * @param course CourseBean
     */
    public void findCourseDetails(CourseBean course, Locale locale)
    {
        // The delegate is made outside the try, so a failure here reaches the caller, while
        // everything after it is caught below.
        CourseCatalogServiceDelegate delegate = (CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE.create();
        try
        {
            // The locale's string form, such as en_US, serves as the language argument for the
            // catalog call.
            String language = locale.toString();
            CourseDetail detail = delegate.getCourseDetailAndOffering(language,course.getMCourseOid(),course.getMOfferingOid());
            
            setCourseOid(course.getMCourseOid());
            setCourseTitle(detail.getTitle());
            setCourseAbstract(detail.getDescription());
            setCourseNumber(detail.getCode());
            // convertTypeToStr is not defined in this class, so it is inherited through
            // LearningPageCodeBase; it receives the locale along with the raw course type.
            setType(convertTypeToStr(detail.getCourseType(),locale));
         
         
            // Keywords are joined with one space each and the trailing space is trimmed, so [java,
            // jsf] becomes "java jsf"; a null array gives an empty string.
            String[] keywordArray = detail.getKeywords();
            String keywordText = "";
            if (keywordArray != null) {
                for (int i=0;i<keywordArray.length;i++) {
                    
                    keywordText = keywordText + keywordArray[i] + " ";
                }
            }
            setKeywords(keywordText.trim());
         
            //Need translated language
            String detailLanguage = detail.getLanguage();
            // A non-null language other than that marker shows the display name of the course
            // language in the caller's locale. Null or the marker value is stored as is.
            if (detailLanguage != null && !detailLanguage.equals("x_rytmtitg"))
            {
                // Only the part before the first underscore or hyphen is used, so "pt-BR" becomes
                // Locale pt and, under an English locale, the display name Portuguese.
                setLanguage(new Locale(detailLanguage.split("[_-]")[0]).getDisplayLanguage(locale));
            }
            else
            {
                setLanguage(detailLanguage);
            }
            
            
            
            //course types 3, 4 and 5 can be scheduled
            String courseType = detail.getCourseType();;
            // A null type leaves canBeScheduled and deliveryMethod untouched. canBeScheduled is
            // only ever set to true here, never back to false, so a reused bean keeps an earlier
            // true.
            if (courseType != null) {
                if (courseType.equals("3") || courseType.equals("5") || courseType.equals("4") ){
                    setCanBeScheduled(true);
                }
                ResultsAndCoursesUtils utils = new ResultsAndCoursesUtils(locale);
                // The type string is parsed as an integer; a non-numeric type throws here, and the
                // Throwable handler below then skips every later step.
                setDeliveryMethod(utils.convertCourseTypeIntoResourceName(new Integer(courseType)));
            }
            
            
            // Only the first offering is read; other offerings do not affect the bean.
            Offering[] offerArray = detail.getOfferings();
            if (offerArray!=null)
            {
                // Each date is copied only when present, so a missing date keeps whatever value
                // the bean held before.
                if (offerArray[0].getStartDate()!=null)
                {
                    Date date = offerArray[0].getStartDate();
                    if (date!=null)
                        setStartDate(date);
                }
                if (offerArray[0].getEndDate()!=null)
                {
                    Date date = offerArray[0].getEndDate();
                    if (date!=null)
                        setEndDate(date);
                }
                if (offerArray[0].getStartRegistrationPeriod()!=null) 
                {
                    Date date = offerArray[0].getStartRegistrationPeriod();
                    if (date!=null)
                        setStartRegPeriod(date);
                }
                if (offerArray[0].getEndRegistrationPeriod()!=null)
                {
                    Date date = offerArray[0].getEndRegistrationPeriod();
                    if (date!=null)
                        setEndRegPeriod(date);
                }
                // Unlike the dates, city, state and country are copied even when null.
                setCity(offerArray[0].getCity());
                setState(offerArray[0].getState());
                setCountry(offerArray[0].getCountry());
                // Instructor display names are joined by single spaces and trimmed; with no
                // instructor array, the previous instructors value stays.
                if (offerArray[0].getInstructor() != null) {
                    Instructor[] instructorArray = offerArray[0].getInstructor();
	                String result = "";
                    for (int i=0;i<instructorArray.length;i++) {
                        result=result + instructorArray[i].getDisplayName() + " "; //use full space
	                }
                    setInstructors(result.trim());
                }
            }
            else {
               
               // Without offerings, the instructors come from the course detail, joined the same
               // way.
               Instructor[] instructors = detail.getInstructors();
               String instructorName="";
               if (instructors != null) {
               	   for (int i=0;i<instructors.length;i++) {
				       instructorName = instructorName+ instructors[i].getDisplayName() + " "; //use full space
				   }
				   setInstructors(instructorName.trim());
               }
            }
        }
        catch (LmsSecurityException e)
        {
            e.printStackTrace();
        }
        catch (LmsServiceException e)
        {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
    }

    
    public String getType() {
        return type;
    }

    
    public void setType(String type) {
        this.type = type;
    }
    
}
