/*
 * Answers user, course, report and waitlist queries from beans built in memory on each call. The
 * two filtering methods, search and searchCourse, share one pattern: a "*" text returns every bean
 * in array order, otherwise a bean is kept only when the chosen field equals the text, ignoring
 * case. The other methods build and return fixed lists that do not depend on their arguments. Each
 * call returns a new raw ArrayList that the caller may change.
 */
package com.ibm.learning.test.delegate;

import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.ReportBean;
import com.ibm.learning.test.model.UserBean;

import java.util.ArrayList;
import java.util.Calendar;

public class BusinessService {

    private String serviceName;
    private Object connection;
    
    public BusinessService(String serviceName){
    	this.serviceName=serviceName;
    }

    /**
     * Matching is on the whole value, not a substring: search("ben", "byFirstName") keeps bfran
     * and bblue, in that order, while "be" matches nobody. An unrecognised searchField gives an
     * empty list. A null searchText fails on the first equals call.
     */
    public ArrayList search(String searchText,String searchField) {
    	ArrayList list=new ArrayList();
    	
    	UserBean[] beans=new UserBean[11];

        beans[0]= new UserBean("alinc","Abe",  "Licoln",     "Enrolled","alinc@eee.com");
        beans[1]= new UserBean("aadam","Abby", "Adams",      "Enrolled","aadam@eee.com");
        beans[2]= new UserBean("bfran","Ben",  "Franklin",   "Enrolled","bfran@eee.com");                
        beans[3]= new UserBean("bblue", "Ben", "Blue",       "Enrolled","bblue@eee.com");
        beans[4]= new UserBean("bros2","Betsy","Ross",       "Enrolled","bros2@eee.com");
        beans[5]= new UserBean("dmadi","Dolly","Madison",    "Enrolled","dmad1@eee.com");
        beans[6]= new UserBean("gclev","Grover","Cleveland", "Enrolled","gclev@eee.com");
        beans[7]= new UserBean("preve","Paul", "Revere",     "Enrolled","preve@eee.com");
        beans[8]= new UserBean("mixo","Rich",  "Nixon",      "Enrolled","mixo@eee.com");
        beans[9]= new UserBean("blara","Brian","Lara",       "Enrolled","blara@eee.com");
        beans[10]= new UserBean("tjeff","Tom", "Jafferson",  "Enrolled","tjeff@eee.com");
        
        if (searchText.equals("*")){        
	        for (int i=0;i<beans.length;i++){
	        	list.add(beans[i]);
	        }     
        }else{	        
			for (int i=0;i<beans.length;i++){
				// The keys "byFirstName" and "byLastName" are compared ignoring case, but "any",
				// "byUserId" and "byTitle" must match exactly. With "any", a bean is kept if any
				// one of its four fields equals the text.
				if (searchField.equals("any")){			
					if (beans[i].getMFirstName().equalsIgnoreCase(searchText) ||
				           beans[i].getMLastName().equalsIgnoreCase(searchText) ||
				           beans[i].getMUserId().equalsIgnoreCase(searchText) ||				      
				           beans[i].getMTitle().equalsIgnoreCase(searchText)){
						list.add(beans[i]);
				    }
				}else if (searchField.equalsIgnoreCase("byFirstName")){
					 if (beans[i].getMFirstName().equalsIgnoreCase(searchText)){
						 list.add(beans[i]);
					 }
				}else if (searchField.equalsIgnoreCase("byLastName")){
					 if (beans[i].getMLastName().equalsIgnoreCase(searchText)){
						 list.add(beans[i]);
					 }
				}else if (searchField.equals("byUserId")){
					 if (beans[i].getMUserId().equalsIgnoreCase(searchText) ){
						 list.add(beans[i]);
					 }
				}else if (searchField.equals("byTitle")){
					 if (beans[i].getMTitle().equalsIgnoreCase(searchText) ){
						 list.add(beans[i]);
					 }
				}
					
			}
        }   
        
        
        return list; 
    }
    
    /**
     * Uses the same filtering rules as search, over twelve course beans rebuilt on each call, so
     * both Calendar arguments hold the time of the call.
     */
    public ArrayList searchCourse(String searchText,String searchField){
    	ArrayList list=new ArrayList();
    	
    	CourseBean[] beans=new CourseBean[12];
    	    	        	    
    	for(int i=0;i<beans.length;i++){	    	    
	    	// For i=0 the constructor receives "Oid1", "Course 1", "1111001", "Physical",
	    	// "Dublin"; for i=1 it receives "Oid2", "Course 2", "1111002", "Online", "Cork". From
	    	// i=9 the number gains a digit, e.g. "11110010".
	    	beans[i]=new CourseBean("Oid"+(i+1),"Course "+(i+1),
					"111100"+(i+1),(i%2==0?"Physical":"Online"),(i%2==0?"Dublin":"Cork"),Calendar.getInstance(),Calendar.getInstance());
			
    	}
    	
    	if (searchText.equals("*")){        
	        for (int i=0;i<beans.length;i++){
	        	list.add(beans[i]);
	        }     
        }else{	
			
			for (int i=0;i<beans.length;i++){
				// "cName" and "cNumber" are compared ignoring case, but "any" and "cType" must
				// match exactly; any other key gives an empty list.
				if (searchField.equals("any")){			
					if (beans[i].getMCourseName().equalsIgnoreCase(searchText) ||
				           beans[i].getMCourseNumber().equalsIgnoreCase(searchText) ||
				           beans[i].getMCourseType().equalsIgnoreCase(searchText)){				      
							list.add(beans[i]);
				    }
				}else if (searchField.equalsIgnoreCase("cName")){
					 if (beans[i].getMCourseName().equalsIgnoreCase(searchText)){
						 list.add(beans[i]);
					 }
				}else if (searchField.equalsIgnoreCase("cNumber")){
					 if (beans[i].getMCourseNumber().equalsIgnoreCase(searchText)){
						 list.add(beans[i]);

					 }
				}else if (searchField.equals("cType")){
					 if (beans[i].getMCourseType().equalsIgnoreCase(searchText)){
						 list.add(beans[i]);
					 }
				}
					
			}
        }
        
        return list;	    
    }
    
    /**
     * Returns the same eleven users in array order on each call; the fourth constructor argument
     * is "Waiting" only for "mixo".
     */
    public ArrayList searchUsersInCourse (String searchText,String searchType,CourseBean course){
    	ArrayList users=new ArrayList();
    	
    	UserBean[] userBeans=new UserBean[11];

        userBeans[0]= new UserBean("alinc","Abe",  "Licoln",     "Enrolled","alinc@eee.com");
        userBeans[1]= new UserBean("aadam","Abby", "Adams",      "Enrolled","aadam@eee.com");
        userBeans[2]= new UserBean("bfran","Ben",  "Franklin",   "Enrolled","bfran@eee.com");                
        userBeans[3]= new UserBean("bros2","Betsy","Ross",       "Enrolled","bros2@eee.com");
        userBeans[4]= new UserBean("dmadi","Dolly","Madison",    "Enrolled","dmad1@eee.com");
        userBeans[5]= new UserBean("gclev","Grover","Cleveland", "Enrolled","gclev@eee.com");
        userBeans[6]= new UserBean("preve","Paul", "Revere",     "Enrolled","preve@eee.com");
        userBeans[7]= new UserBean("mixo","Rich",  "Nixon",      "Waiting", "mixo@eee.com");
        userBeans[8]= new UserBean("kwest5","Kara",  "West",     "Enrolled", "kwest5@eee.com");
        userBeans[9]= new UserBean("lhale","Leo",  "Hale",       "Enrolled", "lhale@eee.com");
        userBeans[10]= new UserBean("tjeff","Tom", "Jafferson",  "Enrolled","tjeff@eee.com");
        
        for (int i=0;i<userBeans.length;i++){
        	users.add(userBeans[i]);
        }     
    	
    	return users;
    }
    
    /**
     * Builds thirteen courses numbered "1111001" to "1111013". The type flips before each even i,
     * so i=1 is Physical, i=2 and 3 are Online, i=4 and 5 are Physical, and so on in pairs.
     */
    public ArrayList searchCoursesForUser (String searchText, String searchType,UserBean user){
    	ArrayList courses=new ArrayList();
    	int type=0;
    	for (int i=1;i<14;i++){   		 
    		if (i%2==0){     			
    			type=type==0?1:0;    				
    		}    			
    		courses.add(new CourseBean("Course "+i,""+(1111000+i),""+(type==1?"Online":"Physical")));
    	}     	    	
    	
    	return courses;    	
    }
    
    /**
     * Builds twenty reports named "Report 0" to "Report 19", each with the same link and a
     * description that repeats its number.
     */
    public ArrayList searchReportsForUser(UserBean user){
    	ArrayList reports=new ArrayList();
    	
    	for (int i=0;i<20;i++){
    		reports.add(new ReportBean("Report "+i,"http://www.ibm.com","This is report "+i));
    	}
    	
    	return reports;
    }
    
    /**
     * Produces the same twenty reports as searchReportsForUser.
     */
    public ArrayList searchReportsForCourse(CourseBean course){
    	ArrayList reports=new ArrayList();
    	
    	for (int i=0;i<20;i++){
    		reports.add(new ReportBean("Report "+i,"http://www.ibm.com","This is report "+i));
    	}
    	
    	return reports;
    	
    }
    
    /**
     * Builds eleven courses named "Name1" to "Name11", numbered "Number1" to "Number11", all of
     * type Physical.
     */
    public ArrayList searchWaitlistForUsers(UserBean user){
    	ArrayList courses=new ArrayList();
    	
    	for (int i=0;i<11;i++){
    		courses.add(new CourseBean("Name"+(i+1),"Number"+(i+1),"Physical"));
    	}
    	
    	return courses;
    }
}
