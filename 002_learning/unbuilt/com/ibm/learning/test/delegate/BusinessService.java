/*
 * Supplies canned search results from data built inside each method on every call, with no outside
 * lookup. The user and course searches return everything for "*" and otherwise filter a fixed
 * array with a case-insensitive comparison chosen by the type argument. The remaining methods
 * ignore their arguments and return fixed lists. Each call returns a new raw ArrayList, so a
 * caller may change it without affecting later calls.
 */
package com.ibm.learning.test.delegate;

import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.ReportBean;
import com.ibm.learning.test.model.UserBean;

import java.util.ArrayList;

/**
 * <p>A fake service Layer for things like course/report searching etc. </p>
 *
 */
public class BusinessService {
    private String serviceName;
    private Object connection;
    
    public BusinessService(String serviceName){
        this.serviceName = serviceName;
    }
    
    /**
     * A null search throws NullPointerException at the "*" test, and a null type throws once
     * filtering starts; when search is "*" the type is never read. An unrecognised type matches
     * nothing and gives an empty list.
     */
    public ArrayList search(String search, String type){
        ArrayList details = new ArrayList();
        // Eleven fixed users; two share a first name, so a byFirstName search can return two
        // beans.
        UserBean[] beans = new UserBean[]{new UserBean("alinc", "Abe", "Licoln", "Enrolled", "alinc@eee.com"),
                                          new UserBean("aadam", "Abby", "Adams", "Enrolled","aadam@eee.com"),
                                          new UserBean("bfran", "Ben", "Franklin", "Enrolled", "bfran@eee.com"),
                                          new UserBean("bblue", "Ben", "Blue", "Enrolled", "bblue@eee.com"),
                                          new UserBean("bros2", "Betsy", "Ross", "Enrolled", "bros2@eee.com"),
                                          new UserBean("dmadi", "Dolly", "Madison", "Enrolled", "dmad1@eee.com"),
                                          new UserBean("gclev", "Grover", "Cleveland", "Enrolled", "gclev@eee.com"),
                                          new UserBean("preve", "Paul", "Revere", "Enrolled", "preve@eee.com"),
                                          new UserBean("mixo", "Rich", "Nixon", "Enrolled", "mixo@eee.com"),
                                          new UserBean("blara", "Brian", "Lara", "Enrolled", "blara@eee.com"),
                                          new UserBean("tjeff", "Tom", "Jafferson", "Enrolled", "tjeff@eee.com")};
                                      
        // Only the exact string "*" selects everything; it is compared whole, not as a pattern.
        if (search.equals("*")) {
        	for (int i=0; i < beans.length; i++) {
        		details.add(beans[i]);	
        	}
        }	
        else {	
       	    for (int i=0; i < beans.length;i++){
			 
       	     	// The type keys "any", "byUserId" and "byTitle" must match exactly, while
       	     	// "byFirstName" and "byLastName" accept any case; the search text itself is always
       	     	// compared ignoring case. "any" adds a user when any one of the four fields equals
       	     	// the search.
       	     	if (type.equals("any")){
                if (beans[i].getMFirstName().equalsIgnoreCase(search) || 
                        beans[i].getMLastName().equalsIgnoreCase(search) ||
                        beans[i].getMUserId().equalsIgnoreCase(search) ||
                        beans[i].getMTitle().equalsIgnoreCase(search)){
                    details.add(beans[i]);
                }
            }
            else if (type.equalsIgnoreCase("byFirstName")){
                if (beans[i].getMFirstName().equalsIgnoreCase(search)){
                    details.add(beans[i]);
                }
            }
            else if (type.equalsIgnoreCase("byLastName")){
                if (beans[i].getMLastName().equalsIgnoreCase(search)){
                    details.add(beans[i]);
                }
            }
            else if (type.equals("byUserId")){
                if (beans[i].getMUserId().equalsIgnoreCase(search)){
                    details.add(beans[i]);
                }
            }
            else if (type.equals("byTitle")){
                if (beans[i].getMTitle().equalsIgnoreCase(search)){
                    details.add(beans[i]);
                }
            }
       	  }
        }                              
        return details;
    }
    
    //
    // Searches a fixed set of 12 courses
    //
    public ArrayList searchCourse(String search, String type){
        ArrayList details = new ArrayList();
        CourseBean[] beans = new CourseBean[12];
        
        
        // Values alternate by index parity: i=0 yields "Oid1", "Course 1", "1111001", "Physical",
        // "Dublin"; i=1 yields "Oid2", "Course 2", "1111002", "Online", "Cork". The number is
        // built by string concatenation, so i=11 gives "11110012", one digit longer than the rest.
        for (int i=0; i < beans.length;i++){
            beans[i] = new CourseBean("Oid"+(i+1),"Course "+(i+1),"111100"+(i+1),(i%2 == 0 ? "Physical":"Online"),(i%2 == 0 ? "Dublin":"Cork"));                   
        }
         if (search.equals("*")) {
        	for (int i=0; i < beans.length; i++) {
        	    details.add(beans[i]);
        	}
        }
        else{                              
       	    for (int i=0; i < beans.length;i++){
                
            // "any" compares three getters; as with users, "cName" and "cNumber" match the type in
            // any case, but "any" and "cType" match only exactly.
            if (type.equals("any")){
                if (beans[i].getMCourseName().equalsIgnoreCase(search) || 
                        beans[i].getMCourseNumber().equalsIgnoreCase(search) ||
                        beans[i].getMCourseType().equalsIgnoreCase(search)
                        ){
                   
                    details.add(beans[i]);
                }
            }
            else if (type.equalsIgnoreCase("cName")){
                if (beans[i].getMCourseName().equalsIgnoreCase(search)){
                    details.add(beans[i]);
                }
            }
            else if (type.equalsIgnoreCase("cNumber")){
                if (beans[i].getMCourseNumber().equalsIgnoreCase(search)){
                    details.add(beans[i]);
                }
            }
            else if (type.equals("cType")){
                if (beans[i].getMCourseType().equalsIgnoreCase(search)){
                    details.add(beans[i]);
                }
            }
             
       	  }
        }   
        return details;
    }



 public ArrayList searchUsersInCourse(String search, String type,CourseBean courseBean){//Returns all users regardless of
                                                                                       //the search string
       ArrayList details = new ArrayList();                                              
       UserBean[] beans = new UserBean[]{new UserBean("alinc", "Abe", "Licoln", "Enrolled", "alinc@eee.com"),
                                         new UserBean("aadam", "Abby", "Adams", "Enrolled","aadam@eee.com"),
                                         new UserBean("bfran", "Ben", "Franklin", "Enrolled", "bfran@eee.com"),
                                         new UserBean("bros2", "Betsy", "Ross", "Enrolled", "bros2@eee.com"),
                                         new UserBean("dmadi", "Dolly", "Madison", "Enrolled", "dmad1@eee.com"),
                                         new UserBean("gclev", "Grover", "Cleveland", "Enrolled", "gclev@eee.com"),
                                         new UserBean("preve", "Paul", "Revere", "Enrolled", "preve@eee.com"),
                                         new UserBean("mixo", "Rich", "Nixon", "Waiting", "mixo@eee.com"),
                                         new UserBean("jimm5", "Jimmy", "Marsh", "Enrolled", "jimm5@eee.com"),
                                         new UserBean("jacobm", "Jacob", "Martin", "Enrolled", "jacobm@eee.com"),
                                         new UserBean("tjeff", "Tom", "Jafferson", "Enrolled", "tjeff@eee.com")};
		                          
                // All eleven users are added in array order; one has "Waiting" as its fourth
                // constructor argument where the others have "Enrolled".
                for (int i=0; i<beans.length;i++){
                	
                    details.add(beans[i]);
                   } 
                   return details;
}



  /**
   * Ignores all three arguments and returns thirteen courses, for i from 1 to 13.
   */
  public ArrayList searchCoursesForUser(String search, String type,UserBean userBean){
       ArrayList details = new ArrayList();                                              
       int k=0;
       for (int i=1; i<14;i++){
                	// k flips at each even i, so after the first course the types come in pairs:
                	// i=1 Physical, 2–3 Online, 4–5 Physical, and so on up to 12–13 Physical.
                	// Numbers are integer sums, so i=13 gives "1111013", unlike the concatenation
                	// used in searchCourse.
                	if (i % 2 == 0){
                		if (k == 0){k = 1;}else {k = 0;}
                	}
                		
                    details.add(new CourseBean("Course "+i,""+((1111000)+i),""+(k == 0 ? "Physical":"Online")));
                   } 
        return details;
  }

/**
 * Ignores the user and returns twenty reports, "Report 0" to "Report 19", all with the same fixed
 * link.
 */
public ArrayList searchReportsForUser(UserBean userBean){
	 ArrayList details = new ArrayList();
	 for (int i=0;i < 20;i++){
		 details.add(new ReportBean("Report "+i,"http://www.learning.example", "This is report "+i));
	 }
	                                              
	return details;
	}


/**
 * Returns the same twenty reports as searchReportsForUser whatever course is passed.
 */
public ArrayList searchReportsForCourse(CourseBean userBean){
	 ArrayList details = new ArrayList();
	 for (int i=0;i < 20;i++){
		 details.add(new ReportBean("Report "+i,"http://www.learning.example", "This is report "+i));
	 }
	                                              
	return details;
	} 

 /**
  * Ignores the user and returns eleven courses, Name1/Number1 to Name11/Number11, each of type
  * "Physical".
  */
 public ArrayList searchWaitlistForUsers(UserBean userBean){
	 ArrayList details = new ArrayList();
	 for (int i=0;i <11;i++){
		 details.add(new CourseBean("Name"+(i+1),"Number"+(i+1),"Physical"));
	 }
	
	return details; 
 }
}
