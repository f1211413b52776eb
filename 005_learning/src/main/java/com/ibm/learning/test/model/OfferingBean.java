package com.ibm.learning.test.model;

/**
 * Holds one offering row for an offerings table. Every field is set in one constructor and can be
 * changed later through its setter.
 */
public class OfferingBean
{
    private String offeringOid;
    private String offeringTitle;
    private String courseType;
    /**
     * Kept as given. Nothing here checks it against enrollMax minus totalEnrolled.
     */
    private int freeSlots;
    /**
     * Sorting by the status column compares this value.
     */
    private int totalEnrolled;
    /**
     * Nothing here checks that enrollMin is at most enrollMax.
     */
    private int enrollMin;
    private int enrollMax;
    private String instructor;
    
    private String city;
    private String state;
    private String country;
    
    /**
     * Values are stored as passed, with no checks, so any String may be null.
     */
    public OfferingBean(String offeringOid, String offeringTitle, String courseType, int freeSlots,
        int totalEnrolled, int enrollMin, int enrollMax, String instructor, String city, String state,
        String country)
    {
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
    }

    /**
     * @return Returns the courseType.
     */
    public String getCourseType() {
        return courseType;
    }

    /**
     * @param courseType The courseType to set.
     */
    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    /**
     * @return Returns the enrollMax.
     */
    public int getEnrollMax() {
        return enrollMax;
    }

    /**
     * @param enrollMax The enrollMax to set.
     */
    public void setEnrollMax(int enrollMax) {
        this.enrollMax = enrollMax;
    }

    /**
     * @return Returns the enrollMin.
     */
    public int getEnrollMin() {
        return enrollMin;
    }

    /**
     * @param enrollMin The enrollMin to set.
     */
    public void setEnrollMin(int enrollMin) {
        this.enrollMin = enrollMin;
    }

    /**
     * @return Returns the freeSlots.
     */
    public int getFreeSlots() {
        return freeSlots;
    }

    /**
     * @param freeSlots The freeSlots to set.
     */
    public void setFreeSlots(int freeSlots) {
        this.freeSlots = freeSlots;
    }

    /**
     * @return Returns the instructor.
     */
    public String getInstructor() {
        return instructor;
    }

    /**
     * @param instructor The instructor to set.
     */
    public void setInstructor(String instructor) {
        this.instructor = instructor;
    }

    /**
     * @return Returns the offeringOid.
     */
    public String getOfferingOid() {
        return offeringOid;
    }

    /**
     * @param offeringOid The offeringOid to set.
     */
    public void setOfferingOid(String offeringOid) {
        this.offeringOid = offeringOid;
    }

    /**
     * @return Returns the offeringTitle.
     */
    public String getOfferingTitle() {
        return offeringTitle;
    }

    /**
     * @param offeringTitle The offeringTitle to set.
     */
    public void setOfferingTitle(String offeringTitle) {
        this.offeringTitle = offeringTitle;
    }
    
    /**
     * @return Returns the totalEnrolled.
     */
    public int getTotalEnrolled() {
        return totalEnrolled;
    }

    /**
     * @param totalEnrolled The totalEnrolled to set.
     */
    public void setTotalEnrolled(int totalEnrolled) {
        this.totalEnrolled = totalEnrolled;
    }

    /**
     * The location fields have no setter logic. Null stays null.
     */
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
}
