package com.ibm.learning.Utils;

import com.ibm.learning.test.model.AdvancedUserSearchBean;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.UserHandler;

import java.text.Collator;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

/**
 * Class which implements the backing bean when the "advance search" is used for searching users.
 * User category search options are populated at this point and criterion and category selections
 * are made. AdvancedUserSearchBeans are used so that up to 13 different lines of search criteria can
 * be created
 */
public class AdvancedSearchByUser extends LearningPageCodeBase {

	/**
	 * Variable used for selected category from category select box
	 */
	private String keywordChoice; 
	
	/**
	 * Variable used to define category once selected
	 */
	private String option;
	
	/**
	 * Variable used for selected criterion from criterion select box
	 */
	private String criterion;
	
	/**
	 * Value entered by the user to be searched for
	 */
	private String searchValue;
	
	/**
	 * Course type selected from Advanced Search Bean
	 */
	private String selectedType;
	
	/**
	 * Variable used for conditional testing in HTML
	 */
	private boolean startAdvUserSearch;
	
	//Search type advBeans
	private AdvancedUserSearchBean advUserBean0;
	private AdvancedUserSearchBean advUserBean1;
	private AdvancedUserSearchBean advUserBean2;
	private AdvancedUserSearchBean advUserBean3;
	private AdvancedUserSearchBean advUserBean4;
	private AdvancedUserSearchBean advUserBean5;
	private AdvancedUserSearchBean advUserBean6;
	private AdvancedUserSearchBean advUserBean7;
	private AdvancedUserSearchBean advUserBean8;
	private AdvancedUserSearchBean advUserBean9;
	private AdvancedUserSearchBean advUserBean10;
	private AdvancedUserSearchBean advUserBean11;
	private AdvancedUserSearchBean advUserBean12;
	
	/**
	 * used to make actually search from search bean
	 */
	private SearchBean search;
	
	/**
	 * Used to access user properties in search by user class
	 */
	private SearchByUser searchByUser;
	
	/**
	 * Variable used to store returned users to display results
	 */
	private UserHandler userHandler;
	
	/**
	 * Populates the multiUsers list with the multiple
	 * users
	 */
	private SelectMultipleUsers multiUsers;
	
	/** Set the selected category variable
	 * @param keywordChoice
	 */
	public void setKeywordCat (String keywordChoice){
		this.keywordChoice = keywordChoice;
	}
	
	/** Retrieve the keyword selection category
	 * @return
	 */
	public String getKeywordCat () {
		return this.keywordChoice;
	}
	
	/** Retrieve the selection criteria from the nls file. These determine how the advanced
	 * search is carried out
	 * @return selectCriteria. Returns an ArrayList of the criteria to be rendered in a menu item
	 */
	public ArrayList getSelectionCriteria() {
	    
		// Label and value are the same localized text, so the submitted criterion depends on the
		// locale.
		ArrayList tmpSelectList = getOptionsFromResourceBundle(AdvancedSearchConstants.SELECTION_CRITERIA);
		ArrayList selectCriteria = new ArrayList();
	    for (int i=0; i<tmpSelectList.size(); i++) {
	    	 SelectItem select = new SelectItem();
	    	 select.setLabel((String) tmpSelectList.get(i));
	    	 select.setValue((String) tmpSelectList.get(i));
	    	 selectCriteria.add(select);
	    }
	    return selectCriteria;
	}
	
	/** Retrieve the drop down categories to be searched from the nls file. 
	 *  There are 13 categories defined
	 * @return selectCategory. Returns an ArrayList of the categories to be rendered in a menu item
	 */
	public ArrayList getAdvUserSearchOptions() {
		// The thirteen labels come back in a fixed order, and that order gives each entry its
		// "catN" value.
		ArrayList tmpList = getOptionsFromResourceBundle(AdvancedSearchConstants.CATEGORIES);
		ArrayList selectCategory = new ArrayList();
	    for (int i=0; i<tmpList.size(); i++) {
	    	 SelectItem select = new SelectItem();
	    	 select.setLabel((String) tmpList.get(i));
	    	 // The value is "cat" plus the list position, not the label, so it does not change
	    	 // with the locale. First name gives "cat0" and skill gives "cat12", following the
	    	 // order in getOptionsFromResourceBundle. Reordering or inserting a category there
	    	 // shifts the value of every later entry.
	    	 select.setValue("cat" + i);
	    	 selectCategory.add(select);
	    }
	    return selectCategory;
	}
	
	/** Retrieve the drop down types to be searched from the nls file. 
	 *  There are 4 types defined
	 * @return selectTypes. Returns an ArrayList of the types to be rendered in a menu item
	 */
	public ArrayList getTypeOptions() {
		// As with the criteria, the submitted type is the localized label itself.
		ArrayList tmpList = getOptionsFromResourceBundle(AdvancedSearchConstants.TYPES);
		ArrayList selectTypes = new ArrayList();
	    for (int i=0; i<tmpList.size(); i++) {
	    	 SelectItem select = new SelectItem();
	    	 select.setLabel((String) tmpList.get(i));
	    	 select.setValue((String) tmpList.get(i));
	    	 selectTypes.add(select);
	    }
	    return selectTypes;
	}
	
	/** Get the String objects of selection values from the config to be made into arraylists
	 * for menu items
	 * @param confOption Determines which list is returned (categories, selection criteria or types)
	 * @return selectOptions The list of String objects from the confOption filter
	 */
	public ArrayList getOptionsFromResourceBundle(String confOption) {
		ArrayList selectOptions = new ArrayList();
		
		
		// The bundle follows the locale of the current view root, so a FacesContext with a view
		// must exist. getBundle and getString throw MissingResourceException when the bundle or a
		// key is absent, and no list is returned in that case.
		ResourceBundle res = ResourceBundle.getBundle(AdvancedSearchConstants.ADV_USER_BUNDLE, FacesContext.getCurrentInstance().getViewRoot().getLocale());
		
		if (confOption.equals(AdvancedSearchConstants.CATEGORIES)) {
			//options for select box
			String firstName = res.getString(AdvancedSearchConstants.FIRST_NAME);
			String lastName = res.getString(AdvancedSearchConstants.LAST_NAME);
			String userID = res.getString(AdvancedSearchConstants.USER_ID);
			String commonName = res.getString(AdvancedSearchConstants.COMMON_NAME);
			String city = res.getString(AdvancedSearchConstants.CITY);
			String state = res.getString(AdvancedSearchConstants.STATE);
			String country = res.getString(AdvancedSearchConstants.COUNTRY);
			String officePhone = res.getString(AdvancedSearchConstants.OFFICE_PHONE);
			String email = res.getString(AdvancedSearchConstants.EMAIL);
			String organisation = res.getString(AdvancedSearchConstants.ORGANISATION);
			String deptNo = res.getString(AdvancedSearchConstants.DEPT_NO);
			String role = res.getString(AdvancedSearchConstants.ROLE);
			String skill = res.getString(AdvancedSearchConstants.SKILL);
			
	
			selectOptions.add(firstName);
			selectOptions.add(lastName);
			selectOptions.add(userID);
			selectOptions.add(commonName);
			selectOptions.add(city);
			selectOptions.add(state);
			selectOptions.add(country);
			selectOptions.add(officePhone);
			selectOptions.add(email);
			selectOptions.add(organisation);
			selectOptions.add(deptNo);
			selectOptions.add(role);
			selectOptions.add(skill);
		} else if (confOption.equals(AdvancedSearchConstants.SELECTION_CRITERIA)) {
			String contains = res.getString(AdvancedSearchConstants.CONTAINS);
			String doesNotContain = res.getString(AdvancedSearchConstants.DOES_NOT_CONTAIN);
			String exactMatch = res.getString(AdvancedSearchConstants.EXACT_MATCH);

			selectOptions.add(contains);
			selectOptions.add(doesNotContain);
			selectOptions.add(exactMatch);
		} else if (confOption.equals(AdvancedSearchConstants.TYPES)) {			
			String any = res.getString(AdvancedSearchConstants.SEARCH_ANY);
			String course = res.getString(AdvancedSearchConstants.SEARCH_COURSE);
			String curriculum = res.getString(AdvancedSearchConstants.SEARCH_CURRICULUM);
			String certificate = res.getString(AdvancedSearchConstants.SEARCH_CERTIFICATE);

			selectOptions.add(any);
			selectOptions.add(course);
			selectOptions.add(curriculum);
			selectOptions.add(certificate);
		}
		
		// Any confOption other than the three known constants yields an empty list, which gives an
		// empty menu rather than an error.
		return selectOptions;
	}
	
	/**
	 * Set the chosen category selection from select box
	 * @param option Selected user category (i.e. first name, last name, city etc.)
	 */
	public void setSelectedCategory (String option){
		this.option = option;
	}

	/** Get the chosen category selection from select box
	 * @return option Selected user category (i.e. first name, last name, city etc.)
	 */
	public String getSelectedCategory () {
		return this.option;
	}
	
	/** Set the chosen criterion selection from select box
	 * @param criterion Selection criteria (i.e. what user chooses from menu - contains, does not contain etc)
	 */
	public void setSelectedCriterion (String criterion){
		this.criterion = criterion;
	}

	/** Get the chosen criterion selection from select box
	 * @return criterion Selection criteria (i.e. what user chooses from menu - contains, does not contain etc)
	 */
	public String getSelectedCriterion () {
		return this.criterion;
	}
	
	/** Get the value from the textfield which should be searched for
	 * 
	 * @return
	 */
	public String getSearchValue() {
		return searchValue;
	}

	/** Set the value from the textfield entered by user (term to be searched on)
	 * @param searchValue
	 */
	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}

	/** 
	 * @return
	 */
	public String getSelectedType() {
		return selectedType;
	}

	/**
	 * @param selectedType
	 */
	public void setSelectedType(String selectedType) {
		this.selectedType = selectedType;
	}
	
	/**
	 * @return
	 */
	public boolean isStartAdvUserSearch() {
		// The flag is read from the HTTP session rather than from the field, so it survives across
		// requests. An absent attribute counts as false.
		if(getHttpSession().getAttribute("isStartAdvUserSearch") != null)
			return ((Boolean)getHttpSession().getAttribute("isStartAdvUserSearch")).booleanValue();
		else return false;
	}
	
	/**
	 * @param set whether the user is performing an advanced search
	 */
	public void setStartAdvUserSearch(boolean set) {
		Boolean input = Boolean.valueOf(set);
		getHttpSession().setAttribute("isStartAdvUserSearch", input);
	}

	
	//Advanced Search Bean action method
	/** Perform the actual advanced user search
	 * @return the string to navigate to next page or pager.
	 */
	public String advUserSearchBtnAction() {
		
		//Piece together the various advanced search beans into search which is carried out
		//in search class
		getSearch().advancedUserSearch(getAllAdvUserSearchBeans());

		//Store the found users in the user handler
		getUserHandler().setUsers(getSearch().getUsersList());
		
		//Reset startAdvanced search check and store
		if (!startAdvUserSearch)
			startAdvUserSearch = !startAdvUserSearch;
		
		// This session value is what isStartAdvUserSearch reports. The field above does not affect
		// it.
		this.setStartAdvUserSearch(true);
		
		//Reset the basic search check
		getSearchByUser().setStartUserSearch(false);
    
		// This marker lives only for the current request, so the advanced user panel shows on this
		// response alone.
		getRequestScope().put(SHOW_ADV_USER, "true");
		// Paging restarts at row 0 so that a page index left from an earlier, longer result is not
		// applied to the new users list.
		getUserHandler().setFirstRowIndex(0);
		  
		return "";
	}
	
	/**
	 * @return
	 */
	protected SearchBean getSearch() {
		if (search == null) {
			search = (SearchBean) getFacesContext().getApplication().createValueBinding(BackingBeanConstants.SEARCH).getValue(getFacesContext());
		}
		return search;
	}
	
	/**
	 * Retrieve user properties from SearchByUser
	 * @return
	 */
	public SearchByUser getSearchByUser() {
		if (searchByUser == null) {
			searchByUser = (SearchByUser) getFacesContext().getApplication().createValueBinding(BackingBeanConstants.SEARCH_BY_USER).getValue(getFacesContext());		
		}
		
		return searchByUser;
	}
	
	/**
	 * Accesses the user Properties
	 * @return the userHandler object containing the updated user values required
	 */
	protected UserHandler getUserHandler() {
		if (userHandler == null) {
			userHandler = (UserHandler) getFacesContext().getApplication().createValueBinding(BackingBeanConstants.USER_HANDLER).getValue(getFacesContext());
			// The collator is attached only when the handler is first looked up. A later locale
			// change is not applied to it.
			userHandler.setColl(Collator.getInstance(getLocale()));
		}
		return userHandler;
	}
    
	/**
	 * Retrieve the first advanced search bean
	 * @return the advUserBean0 object
	 */
	public AdvancedUserSearchBean getAdvUserBean0() {
		if (advUserBean0 == null) {
			advUserBean0 = (AdvancedUserSearchBean) getFacesContext().getApplication().createValueBinding("#{advUserBean0}").getValue(getFacesContext());
			// Only the first criteria line is marked active when it is created. The other twelve
			// keep whatever state their managed beans start with.
			advUserBean0.setActive("true");
		}
		return advUserBean0;
	}

	/**
	 * Return the second advanced search bean
	 * @return the advUserBean1 object
	 */
	public AdvancedUserSearchBean getAdvUserBean1() {
		if (advUserBean1 == null) {
			advUserBean1 = (AdvancedUserSearchBean) getFacesContext().getApplication().createValueBinding("#{advUserBean1}").getValue(getFacesContext());
		}
		return advUserBean1;
	}

	/**
	 * Return the third advanced search bean
	 * @return the advUserBean2 object
	 */
	public AdvancedUserSearchBean getAdvUserBean2() {
		if (advUserBean2 == null) {
			advUserBean2 = (AdvancedUserSearchBean) getFacesContext().getApplication().createValueBinding("#{advUserBean2}").getValue(getFacesContext());
		}
		return advUserBean2;
	}
	
	/**
	 * Return the fourth advanced search bean
	 * @return the advUserBean3 object
	 */
	public AdvancedUserSearchBean getAdvUserBean3() {
		if (advUserBean3 == null) {
			advUserBean3 = (AdvancedUserSearchBean) getFacesContext().getApplication().createValueBinding("#{advUserBean3}").getValue(getFacesContext());
		}
		return advUserBean3;
	}
	
	/**
	 * Return the fifth advanced search bean
	 * @return the advUserBean4 object
	 */
	public AdvancedUserSearchBean getAdvUserBean4() {
		if (advUserBean4 == null) {
			advUserBean4 = (AdvancedUserSearchBean) getFacesContext().getApplication().createValueBinding("#{advUserBean4}").getValue(getFacesContext());
		}
		return advUserBean4;
	}
	
	/**
	 * Return the sixth advanced search bean
	 * @return the advUserBean5 object
	 */
	public AdvancedUserSearchBean getAdvUserBean5() {
		if (advUserBean5 == null) {
			advUserBean5 = (AdvancedUserSearchBean) getFacesContext().getApplication().createValueBinding("#{advUserBean5}").getValue(getFacesContext());
		}
		return advUserBean5;
	}
	
	/**
	 * Return the seventh advanced search bean
	 * @return the advUserBean6 object
	 */
	public AdvancedUserSearchBean getAdvUserBean6() {
		if (advUserBean6 == null) {
			advUserBean6 = (AdvancedUserSearchBean) getFacesContext().getApplication().createValueBinding("#{advUserBean6}").getValue(getFacesContext());
		}
		return advUserBean6;
	}
	
	/**
	 * Return the eighth advanced search bean
	 * @return the advUserBean7 object
	 */
	public AdvancedUserSearchBean getAdvUserBean7() {
		if (advUserBean7 == null) {
			advUserBean7 = (AdvancedUserSearchBean) getFacesContext().getApplication().createValueBinding("#{advUserBean7}").getValue(getFacesContext());
		}
		return advUserBean7;
	}
	
	/**
	 * Return the ninth advanced search bean
	 * @return the advUserBean8 object
	 */
	public AdvancedUserSearchBean getAdvUserBean8() {
		if (advUserBean8 == null) {
			advUserBean8 = (AdvancedUserSearchBean) getFacesContext().getApplication().createValueBinding("#{advUserBean8}").getValue(getFacesContext());
		}
		return advUserBean8;
	}
	
	/**
	 * Return the tenth advanced search bean
	 * @return the advUserBean9 object
	 */
	public AdvancedUserSearchBean getAdvUserBean9() {
		if (advUserBean9 == null) {
			advUserBean9 = (AdvancedUserSearchBean) getFacesContext().getApplication().createValueBinding("#{advUserBean9}").getValue(getFacesContext());
		}
		return advUserBean9;
	}
	
	/**
	 * Return the eleventh advanced search bean
	 * @return the advUserBean10 object
	 */
	public AdvancedUserSearchBean getAdvUserBean10() {
		if (advUserBean10 == null) {
			advUserBean10 = (AdvancedUserSearchBean) getFacesContext().getApplication().createValueBinding("#{advUserBean10}").getValue(getFacesContext());
		}
		return advUserBean10;
	}
	
	/**
	 * Return the twelfth advanced search bean
	 * @return the advUserBean11 object
	 */
	public AdvancedUserSearchBean getAdvUserBean11() {
		if (advUserBean11 == null) {
			advUserBean11 = (AdvancedUserSearchBean) getFacesContext().getApplication().createValueBinding("#{advUserBean11}").getValue(getFacesContext());
		}
		return advUserBean11;
	}
	
	/**
	 * Return the thirteenth advanced search bean
	 * @return the advUserBean12 object
	 */
	public AdvancedUserSearchBean getAdvUserBean12() {
		if (advUserBean12 == null) {
			advUserBean12 = (AdvancedUserSearchBean) getFacesContext().getApplication().createValueBinding("#{advUserBean12}").getValue(getFacesContext());
		}
		return advUserBean12;
	}
	
	/**Returns an array of all the user beans that exist
	 * @return allUserBeans Object array of all user search beans
	 */
	public AdvancedUserSearchBean[] getAllAdvUserSearchBeans () {
		// The size of 13 must match the thirteen getters below and the thirteen categories. Adding
		// a line of criteria means changing all three.
		AdvancedUserSearchBean[] allUserBeans =  new AdvancedUserSearchBean[13];
		allUserBeans[0] = getAdvUserBean0();
		allUserBeans[1] = getAdvUserBean1();
		allUserBeans[2] = getAdvUserBean2();
		allUserBeans[3] = getAdvUserBean3();
		allUserBeans[4] = getAdvUserBean4();
		allUserBeans[5] = getAdvUserBean5();
		allUserBeans[6] = getAdvUserBean6();
		allUserBeans[7] = getAdvUserBean7();
		allUserBeans[8] = getAdvUserBean8();
		allUserBeans[9] = getAdvUserBean9();
		allUserBeans[10] = getAdvUserBean10();
		allUserBeans[11] = getAdvUserBean11();
		allUserBeans[12] = getAdvUserBean12();
		
		return allUserBeans;
	}	

	/**
	 * Sets the multiUsersSearch list with the returned users from the search
	 * and changes the beans variables to let the page render the list of users
	 * @return
	 */
	public String advIntUserSearchBtnAction() {
		populateMultiUserBeans();
		
		//Reset startAdvanced search check and store
		if (!startAdvUserSearch)
			startAdvUserSearch = !startAdvUserSearch;
		
		this.setStartAdvUserSearch(true);
		
		//Reset the basic search check
		getSearchByUser().setStartUserSearch(false);
    
		getRequestScope().put(SHOW_ADV_USER, "true");
		return "";
	}
	
	/**
	 * Constant to show whether the advanced search user panel shall be displayed on the results page
	 * or not
	 */
	private static String SHOW_ADV_USER = "showUserAdv";
	
	/**
	 * Populates the multiUsers list with the returned
	 * users. Does this by running the advanced search and
	 * assigning the found users to the multiUsers bean handler.
	 */
	private void populateMultiUserBeans() {
		// The bean is looked up again on every call instead of being cached like the other
		// lookups.
		multiUsers = (SelectMultipleUsers)getFacesContext().getApplication().
			createValueBinding("#{pc_SelectMultipleUsers}").
			getValue(getFacesContext());
		
		//Create the user handler if it has not been set up yet
		if (multiUsers.getUserHandler() == null){
			// A handler is created only when none is attached yet, so an existing handler keeps
			// its state across searches.
			UserHandler tmp =		
				(UserHandler) getFacesContext().getApplication().createValueBinding("#{userResultsHandler}").getValue(getFacesContext());
			multiUsers.setUserHandler(tmp);
	
		}
		
		//Need to set the locale on the user handler
		multiUsers.getUserHandler().setColl(Collator.getInstance (getLocale()));		
		
		getSearch().advancedUserSearch(getAllAdvUserSearchBeans());
		
		multiUsers.getUserHandler().setUsers(getSearch().getUsersList());
				
		// search is non-null here because getSearch() above assigned it on first use. This passes
		// the same list that was already set on the line before.
		multiUsers.getUserHandler().setUsers(search.getUsersList());
		// Paging restarts at row 0 for the new users list.
		multiUsers.getUserHandler().setFirstRowIndex(0);
		// The session flag is set only when at least one user was found, so an empty result leaves
		// any earlier flag as it was. The key ends with the namespace so that separate instances
		// do not share the flag.
		if ( getSearch().getUsersList().size() > 0 ){
			//a search has been started, so store in session
			getSessionScope().put(BackingBeanConstants.MULTI_USER_SEARCH_STARTED + getNamespace(), Boolean.TRUE);
		}		
		
	}
}
