/*
 * Holds one course offering's display data: enrollment and seat counts, instructor, place and
 * start date. It also builds a localized location string from the place fields. Each constructor
 * copies its arguments and gives the bean its own LocaleBean. getLocation uses that LocaleBean to
 * format a message from whichever of country, state and city are non-blank.
 */
package com.ibm.learning.test.model;

import com.ibm.learning.Utils.LocaleBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OfferingBean {

    private String offeringOid;

    private String offeringTitle;

    private String courseType;
    
    /**
     * freeSlots is stored as given; it is not worked out from enrollMax and totalEnrolled here.
     */
    private int freeSlots;

    private int totalEnrolled;

    private int enrollMin;

    private int enrollMax;
    
    private String city;
    
    private String state;

    private String country;

    private String instructor;
    
    private Date startDate;
    
    private LocaleBean locale;
    
    /**
     * Leaves startDate null, so getStartDate and getStartTime return null, and the handler's date
     * sorting places this offering among those with no date.
     */
    public OfferingBean(String offeringOid, String offeringTitle, String courseType, int freeSlots,
            int totalEnrolled, int enrollMin, int enrollMax, String instructor,String city,String state,String country) {
        this.offeringOid = offeringOid;
        this.offeringTitle = offeringTitle;
        this.courseType = courseType;
        this.freeSlots = freeSlots;
        this.totalEnrolled = totalEnrolled;
        this.enrollMin = enrollMin;
        this.enrollMax = enrollMax;
        this.instructor = instructor;
        this.city = city;
        this.state = state;
        this.country = country;
        
        // getLocation calls this LocaleBean directly and relies on it being non-null.
        locale = new LocaleBean();
    }

    public OfferingBean(String offeringOid, String offeringTitle, String courseType, int freeSlots,
    		int totalEnrolled, int enrollMin, int enrollMax, String instructor,String city,String state,String country, Date startDate) {
         
    	this.offeringOid = offeringOid;
        this.offeringTitle = offeringTitle;
        this.courseType = courseType;
        this.freeSlots = freeSlots;
        this.totalEnrolled = totalEnrolled;
        this.enrollMin = enrollMin;
        this.enrollMax = enrollMax;
        this.instructor = instructor;
        this.city = city;
        this.state = state;
        this.country = country;
        
        this.startDate = startDate;
        
        locale = new LocaleBean();
    }
    
    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public int getEnrollMax() {
        return enrollMax;
    }

    public void setEnrollMax(int enrollMax) {
        this.enrollMax = enrollMax;
    }

    public int getEnrollMin() {
        return enrollMin;
    }

    public void setEnrollMin(int enrollMin) {
        this.enrollMin = enrollMin;
    }

    public int getFreeSlots() {
        return freeSlots;
    }

    public void setFreeSlots(int freeSlots) {
        this.freeSlots = freeSlots;
    }

    public String getInstructor() {
        return instructor;
    }

    public void setInstructor(String instructor) {
        this.instructor = instructor;
    }

    public String getOfferingOid() {
        return offeringOid;
    }

    public void setOfferingOid(String offeringOid) {
        this.offeringOid = offeringOid;
    }

    public String getOfferingTitle() {
        return offeringTitle;
    }

    public void setOfferingTitle(String offeringTitle) {
        this.offeringTitle = offeringTitle;
    }

    public int getTotalEnrolled() {
        return totalEnrolled;
    }

    public void setTotalEnrolled(int totalEnrolled) {
        this.totalEnrolled = totalEnrolled;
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * Returns the same startDate as getStartDate; the time-of-day sort reads only the hours and
	 * minutes from this full date.
	 */
	public Date getStartTime() {
       
        return startDate;
    }
	
	/**
	 * Collects the non-blank place parts in the order country, state, city and chooses the message
	 * key by how many there are, passing them as arguments to locale.getString. For example,
	 * country " France", state "" and city "Lyon" give the list [France, Lyon], count 2, and key
	 * str.location.physical.2 with those two values. With no non-blank part it returns an empty
	 * string. The count can only be 0 to 3, so every non-empty case has a key.
	 */
	public String getLocation() {
		
	    String location = "";
	    List locations = new ArrayList(3);
	        
	        // the fields themselves are stored trimmed
	        if (country != null) {
	            // Trimming writes back to the field, so calling this method changes what
	            // getCountry, getState and getCity return afterwards.
	            country = country.trim();
	            if (country.length() > 0 ) {
	                locations.add(country);
	            }
	        }
	        if (state != null) {
	        	state = state.trim();
	            if (state.length() > 0) {
	                locations.add(state);
	            }
	        }  
	        if (city != null) {
	        	city = city.trim();
	            if (city.length() > 0) {
	                locations.add(city);
	            }
	        }  
	        
	        int count = locations.size();
	        
	        if(count > 0 ) {
	        
	        	if(count == 1)
	        		location = locale.getString("str.location.physical.1",locations.get(0));
	        	else if (count == 2)
	        		location = locale.getString("str.location.physical.2",new Object[]{locations.get(0),locations.get(1)});
	        	else if(count == 3)
	        		location = locale.getString("str.location.physical.3",new Object[]{locations.get(0),locations.get(1),locations.get(2)});
	        }
	        return location;
	        
	}
}
