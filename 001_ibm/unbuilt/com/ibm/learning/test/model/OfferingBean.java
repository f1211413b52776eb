/*
 * Wraps one course offering for display. Most values pass straight through to the wrapped
 * Offering, and the rest are derived: a localized location string, enrollment, waitlist and
 * past-course flags, and an HTML fragment of instructor script calls. The getters for ids and
 * discussion data read the offering only while their field is still empty and keep the value after
 * that, and booking details are wrapped once and reused. Date checks shift the current time and
 * the offering dates with the same LocaleBean time zone before comparing them, and the enrollment
 * and waitlist setters write through to the offering.
 */
package com.ibm.learning.test.model;

import com.ibm.learning.Utils.LocaleBean;
import com.ibm.workplace.learning.lms.data.common.Instructor;
import com.ibm.workplace.learning.lms.data.coursecatalog.BookingDetails;
import com.ibm.workplace.learning.lms.data.coursecatalog.CustomField;
import com.ibm.workplace.learning.lms.data.coursecatalog.Offering;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class OfferingBean
{
    /**
     * Every derived getter reads this offering, and setEnrolled and setWaitlisted change it.
     */
    private Offering offering;
    /**
     * Recomputed from the offering status on each isEnrolled call.
     */
    private boolean enrolled = false;
    /**
     * An empty string in these four fields means the offering value has not been read yet; setting
     * a non-empty value makes the getter skip the offering.
     */
    private String discussionName = "";
    private String discussionUrl = "";
    private String offeringOid = "";
    private String catalogEntryOid = "";	
    /**
     * Stays null until the first getBookingsDetails call builds the list.
     */
    List bookingDetails;
    /**
     * Supplies the location message strings and the time zone for date checks.
     */
    private LocaleBean locale;
    
    public OfferingBean(Offering offering)
    {
        this.offering = offering;
        locale = new LocaleBean();
    }
    
    /**
     * The offering field stays null with this constructor.
     */
    public OfferingBean()
    {
    	locale = new LocaleBean();
    }

	public String getCatalogEntryOid() 
	{		
		if(catalogEntryOid.equals(""))
			catalogEntryOid = offering.getCatalogEntryOid();
		
		return catalogEntryOid;
	}
	public void setCatalogEntryOid(String catalogEntryOid) {
		this.catalogEntryOid = catalogEntryOid;
	}
     
    public String getLocation()
    {
        String loc = "";
        List valList = new ArrayList(3);
        
        String country = this.offering.getCountry();
        String state = this.offering.getState();
        String city = this.offering.getCity();
        
        String temp;
        // Parts are taken in country, state, city order, trimmed, and skipped when null or blank,
        // and the count picks the message key. For example, a country and a city with a blank
        // state give two values and the .2 key, with the country first.
        if ( (country != null) && ((temp = country.trim()).length() > 0) )
        {
            valList.add(temp);
        }
        if ( (state != null) && ((temp = state.trim()).length() > 0) )
        {
            valList.add(temp);
        }
        if ( (city != null) && ((temp = city.trim()).length() > 0) )
        {
            valList.add(temp);
        }
        
        int nvals = valList.size();
        
        // With no usable part, the result is the empty string.
        if ( nvals > 0 )
        {
            if ( nvals == 1 )
            {
                loc = locale.getString("str.location.physical.1", valList.get(0) );
            }
            else if ( nvals == 2 )
            {
                loc = locale.getString("str.location.physical.2",new Object[] { valList.get(0),valList.get(1) } );
            }
            else if ( nvals == 3 )
            {
                loc = locale.getString("str.location.physical.3",new Object[] { valList.get(0),valList.get(1),valList.get(2) });
            }
        }
        return loc;
    }
    
    public Date getStartDate()
    {
        return this.offering.getStartDate();
    }

	public Date getEndDate() 
	{
		return this.offering.getEndDate();           
	}
    
    public String getDiscussionName()
    {
        if (discussionName.equals("") )
        {
            discussionName = this.offering.getDiscussionName();
            // A missing or empty discussion name falls back to the discussion URL.
            if (discussionName == null || discussionName.length()<=0)
                discussionName = this.offering.getDiscussionUrl();    
            
        }
        return discussionName;
    }
    public void setDiscussionName( String discussionName)
    {
        this.discussionName = discussionName;
    }
    
    public String getDiscussionUrl()
    {
        if (discussionUrl.equals( "" ) )
        {
            discussionUrl = this.offering.getDiscussionUrl();
        }
        return discussionUrl;
    }
    public void setDiscussionUrl( String discussionUrl)
    {
        this.discussionUrl = discussionUrl;
    }
    
    public boolean isEnrolled()
    {
    	int status = this.offering.getStatus();
        
    	// Any status other than 8 and 0 counts as enrolled, so the flag always follows the
    	// offering rather than a value set earlier.
    	if(status != 8 && status != 0)    	
    	{
    		enrolled = true;
    	}
    	else
    	{
    		enrolled = false;
    	}
    	return enrolled;
    }
    
    public boolean isWaitlist()
    {
        // An offering with no enrollment maximum (0) or with free slots is not a waitlist case;
        // for example, a maximum of 20 with 0 free slots gives true.
        if (this.offering.getEnrollmentMaximum()==0 || this.offering.getFreeSlots() > 0) 
           return false;
       else 
         return true;
    }
    
    public boolean isWaitlisted()
    {    	    	
    	return this.offering.isStudentWaitListed();
    }    

    public void setEnrolled(boolean enrolled)
    {
    	this.enrolled =enrolled;
    	// Writes status 6 for enrolled and 8 otherwise, which isEnrolled reads back as true and
    	// false.
    	if(this.enrolled)
    		this.offering.setStatus(6);
    	else
    		this.offering.setStatus(8);
    }
    
    public String getOfferingOid()
    {
        if (this.offeringOid.equals( "" ) )
        {
           this.offeringOid = this.offering.getOfferingOid();
        }
        return this.offeringOid;
    }
    public void setOfferingOid(String offeringOid)
    {
    	this.offeringOid = offeringOid;
    }
    
    public Date getStartEnrollmentDate()
    {
    	return this.offering.getStartRegistrationPeriod();
    }
  
    public Date getEndEnrollmentDate()
    {
    	return this.offering.getEndRegistrationPeriod();
    }
    
    public Date getStTime()
    {
    	return this.offering.getStartDate();
    }
    
    public Date getEnTime()
    {
    	return this.offering.getEndDate(); 
       }
    
    public boolean isDiscussionShown()
    {
        // Reads the offering URL directly, not the cached discussionUrl field.
        return this.offering.getDiscussionUrl().length() > 0;
    }
    
    public boolean isInEnrollmentWindow()
    {
        Date enrSt = this.offering.getStartRegistrationPeriod();
        Date enrEn = this.offering.getEndRegistrationPeriod();
        
        // Missing bounds are open: both null gives true, and a single bound is checked alone. Both
        // comparisons are strict, so the exact start or end instant falls outside the window.
        if ( enrSt == null && enrEn == null)
        {
            return true;
        }
        
        Date now = new Date();
        TimeZone tz = locale.getTimeZone();
        
        now = getDateInCurrentTimeZone(now,tz);
        if ( enrSt == null )
        {
            enrEn = getDateInCurrentTimeZone(enrEn,tz);
            return now.before(enrEn);
        }
        if ( enrEn == null )
        {
            enrSt = getDateInCurrentTimeZone(enrSt,tz);
            return now.after(enrSt);
        }
        enrSt = getDateInCurrentTimeZone(enrSt,tz);
        enrEn = getDateInCurrentTimeZone(enrEn,tz);
        
        return now.before(enrEn) && now.after(enrSt);
    }
    
    private Date getDateInCurrentTimeZone( Date d, TimeZone t )
    {
        long val = d.getTime();
        // getOffset includes any daylight saving in force, and the branch below corrects for it.
        // For a zone with a one-hour raw offset and a one-hour saving, a summer instant first
        // moves by two hours and then loses one, so the net shift is the raw offset. For a zone
        // without daylight time, the second branch adds getDSTSavings().
        int gmtOffset = t.getOffset(val);
        Date retVal = new Date(val + gmtOffset);
        
        if ( t.useDaylightTime() )
        {
            if ( t.inDaylightTime(d) )
            {
                int dstOffset = t.getDSTSavings();
                retVal.setTime(retVal.getTime() - dstOffset);
            }
        }
        else
        {
            if (!t.inDaylightTime(d) )
            {
                int dstOffset = t.getDSTSavings();
                retVal.setTime(retVal.getTime() + dstOffset);
            }
        }
        return retVal;
    }

    public boolean isCourseFromPast()
    {
        Date endDate = this.offering.getEndDate();
        // Without an end date, an offering is never treated as past.
        if ( endDate == null )
        {
            return false;
        }
        else
        {
            Date now = getDateInCurrentTimeZone(new Date(),locale.getTimeZone());
            Date suffixedEndDate = getDateInCurrentTimeZone(endDate,locale.getTimeZone());
            
            // Reaching the end instant itself already counts as past; as in isInEnrollmentWindow,
            // the current time goes through the same shift as the end date.
            return (now.after(suffixedEndDate) || now.equals(suffixedEndDate));
        }
    }
    
    public boolean getEndDateShown()
    {
        return getEndDate()!=null;
    }

    public boolean getEndEnrollDateShown()
    {
        return getEndEnrollmentDate()!=null;
    }

 	public List  getInstructorList() {
		// Arrays.asList returns a fixed-size list backed by the instructor array, and a null array
		// gives a new empty list.
		if(this.offering.getInstructor() != null)
			return Arrays.asList(this.offering.getInstructor());
		else
			return new ArrayList();
	}

	public int  getNumOfInstructors() {
		if(this.offering.getInstructor() != null)
			return this.offering.getInstructor().length;
		else
			return 0;
	}
	 public String getInstructors()
	 {
	 	String instructorList ="";
	 	
	 	if(this.offering.getInstructor() != null)
		{
			Instructor[] intrAndInstrObjs = this.offering.getInstructor();
			
			for (int i=0;i<intrAndInstrObjs.length;i++)
			{
				Instructor intrDetails = intrAndInstrObjs[i];
				
				// Each instructor becomes a small-font script call to generatePersonTag with the
				// escaped display name and email address, followed by a line break. The snippets
				// are joined in array order, and no instructors give an empty string.
				String instrhref = "<font size='1'><script>generatePersonTag(\""+escapeForScript(intrDetails.getDisplayName())+"\",\""
					+escapeForScript(intrDetails.getEmailAddress())+"\", '');</script> </font><br/>";				 	
				
				instructorList = instructorList + instrhref;											 
			}
		}
		return instructorList;
	 }

	// Escapes a value for use inside a double-quoted JavaScript string in an inline script
	private static String escapeForScript(String value)
	{
		// A null value stays null, which the concatenation in getInstructors writes as the text
		// null.
		if (value == null)
			return null;
		StringBuffer escaped = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				// Backslash and quote are escaped so they stay inside the double-quoted string.
				// Angle brackets become \x3c and \x3e so no literal bracket appears in the script
				// element, and line breaks become \n and \r.
				case '\\': escaped.append("\\\\"); break;
				case '"': escaped.append("\\\""); break;
				case '<': escaped.append("\\x3c"); break;
				case '>': escaped.append("\\x3e"); break;
				case '\n': escaped.append("\\n"); break;
				case '\r': escaped.append("\\r"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

	public List  getBookingsDetails() {
		// The list is built once and cached; a null booking array caches an empty list, so later
		// calls return the same list object.
		if(this.bookingDetails == null)
		{
			BookingDetails[] bookingDetailsObjects  = this.offering.getBookingDetails();
			this.bookingDetails = new ArrayList();			
			
			if(bookingDetailsObjects != null)
			{
				for(int i=0;i<bookingDetailsObjects.length;i++)
				{
					BookingBean bookingBean = new BookingBean(bookingDetailsObjects[i]);			    
				    this.bookingDetails.add(bookingBean);
				}
			}
			else
				return this.bookingDetails;				
		}
		return this.bookingDetails;		
	} 
	
	public String getCity()
	{
		return this.offering.getCity();
	}
 	public ArrayList getCustomFields()
 	{
    	// Each call returns a new list copied from the custom field array, or an empty one when
    	// the array is null.
    	ArrayList customFieldsList = new ArrayList();
    	CustomField[] customFields = this.offering.getCustomFields();
    	if(customFields != null)
    		customFieldsList = new ArrayList(Arrays.asList(customFields));	    		
    	return customFieldsList;
 	}
 	
 	public int getNumCustomFields()
 	{
 		CustomField[] customFields = this.offering.getCustomFields();
 		if(customFields!=null)
 			return customFields.length;
 		else
 			return 0;
 	}

 	public void setWaitlisted(boolean waitlisted)
 	{
 		// Writes straight to the offering, which isWaitlisted reads back.
 		this.offering.setStudentWaitListed(waitlisted);
 	}
}
