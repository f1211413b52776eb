/*
 * Backs a user search page by name or attribute. The text input and category are kept in the
 * shared #{userSearchInputBean} bean rather than in this class. The search button action runs
 * SearchBean.searchUser with them and hands the result list to UserHandler, which owns sorting,
 * paging and the row window. It also records in the HTTP session that a simple search has started
 * and clears the advanced-search flag. Managed beans, UI components and the resource bundle are
 * each looked up on first use and cached in fields for the life of this instance.
 */
package com.ibm.learning.Utils;

import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.SearchInputBean;
import com.ibm.learning.test.model.UserBean;
import com.ibm.learning.test.model.UserHandler;

import java.text.Collator;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.faces.component.html.HtmlDataTable;
import javax.faces.component.html.HtmlMessages;
import javax.faces.event.ValueChangeEvent;

/**
 * Bean that contains the initial search by name of user.
 * 
 */
public class SearchByUser extends LearningPageCodeBase {

	private String userInput;

    private String userCat;

    private int numUsersFound;

    /**
     * Cached #{search} bean; stays null until getSearch first resolves it.
     */
    private SearchBean search;

    private UserBean userRow;

    private UserHandler userHandler;

    /**
     * Component id that getTblSearchUserResults looks up in the view root.
     */
    private static final String TABLE_ID = "tblSearchUserResults";

    /**
     * Key in requestParam that showNoOfRows parses as the requested row count.
     */
    private static final String NUM_ROWS = "numRows";

    /**
     * Key in requestParam that sortColumnBy parses as the column index.
     */
    private static final String SORT_BY = "sortBy";

    /**
     * Returned as the user count when no search has produced a list yet, and used as the starting
     * capacity of startSearchList.
     */
    private static final int INITIAL_SIZE = 0;

    private int inputSize = 50;

    private static ArrayList startSearchList;

    private HtmlMessages msgInfo;

    private AdvancedSearchByUser advUserSearchBean;

    private HtmlDataTable tblSearchUserResults;

    private static String SHOW_ADV_USER = "showUserAdv";

    /**
     * Bundle base name, loaded for the current locale by getResource and used to label categories.
     */
    private final static String RESOURCE_NAME =
			"nls.utilsSearchByUserResource";

		private ResourceBundle resource; 
    
    private SearchInputBean userSearchInputBean;
    
    
    public SearchByUser() {    	
    }
    

    /**
     * The category is read from the shared SearchInputBean, so any other code bound to
     * #{userSearchInputBean} sees the same value.
     */
    public String getUserCat() {
    		return getUserSearchInputBean().getCategory();
    }
        
    public String doAdvUserSearchNav(){
    		// Fixed outcome that JSF matches against the navigation rules to open the advanced
    		// search page.
    		String retVal = "advUserSearch";
    		return retVal;
    }

    public void setUserCat(String category) {
    		getUserSearchInputBean().setCategory(category);
    }
    
    /**
     * Called on request to sort a column.
     * Composite:dataTable2 specified as attribute onHeaderClick.
     * @return Outcome returned by the user handler's sort
     */
    public String sortColumnBy() {
        // A missing or non-numeric parameter throws NumberFormatException; for example "2" becomes
        // index 2 and is passed to the handler.
        int index = new Integer((String) requestParam.get(SORT_BY)).intValue();
        return getUserHandler().sortColumnBy(index);
    }

    public String getUserInput() {
    		return getUserSearchInputBean().getTextInput();
    }

    public void setUserInput(String userInput) {
        getUserSearchInputBean().setTextInput(userInput);
    }

    public int getNumUsersFound() {
        // Computed from the current result list on every call, not from the stored field; a list
        // of 3 users gives 3, and no list yet gives 0.
        if (this.getSearch().getUsersList() != null) {
            return this.getSearch().getUsersList().size();
        } else {
            return INITIAL_SIZE;
        }
    }

    public void setNumUsersFound(int numUsersFound) {
        this.numUsersFound = numUsersFound;
    }

    public boolean isStartUserSearch() {
        // The session holds a Boolean under this key; an absent attribute means no search has
        // started.
        Object isSearch = getHttpSession().getAttribute("isStartUserSearch");
        if (isSearch != null) {
            boolean search = ((Boolean) getHttpSession().getAttribute(
                    "isStartUserSearch")).booleanValue();
            return search;
        } else {
            return false;
        }
    }

    public void setStartUserSearch(boolean startSearch) {
        // Stored boxed so that isStartUserSearch can read it back with a cast to Boolean.
        Boolean search = Boolean.valueOf(startSearch);
        getHttpSession().setAttribute("isStartUserSearch", search);
    }
    
    public boolean isStartAdvUserSearch() {
        return this.getAdvUserSearchBean().isStartAdvUserSearch();        
    }

    public void setStartAdvUserSearch(boolean startSearch) {
        this.getAdvUserSearchBean().setStartAdvUserSearch(startSearch);
    }

    /**
     * Helper method to obtain UserHandler managed bean.
     * 
     * @return UserHandler managed bean
     */
    protected UserHandler getUserHandler() {
        if (userHandler == null) {
            // Resolved only once; the locale Collator is set at that moment so the handler's
            // column sorting follows the user's locale.
            userHandler = (UserHandler) getFacesContext().getApplication()
                    .createValueBinding("#{userHandler}").getValue(
                            getFacesContext());
            userHandler.setColl(Collator.getInstance(getLocale()));
        }
        return userHandler;
    }

    /**
     * Helper method to obtain Search managed bean.
     * 
     * @return Search managed bean.
     */
    protected SearchBean getSearch() {
        if (search == null) {
            search = (SearchBean) getFacesContext().getApplication()
                    .createValueBinding("#{search}").getValue(
                            getFacesContext());
        }
        return search;
    }

    /**
     * Called when a row is selected in the results table.
     * 
     * @param ve
     *            ValueChangeEvent
     */
    public void userSelection(ValueChangeEvent ve) {
        // During the value change event the table is positioned on the changed row, so getRowData
        // returns that row's UserBean.
        userRow = (UserBean) getTblSearchUserResults().getRowData();
    }
    
    /**
     * Gets the UserBean for the selected row.
     * 
     * @return UserBean
     */
    public UserBean getUserRow() {
        return userRow;
    }

    /**
     * Gets the list to keep track if the search has started
     * 
     * @return ArrayList
     */
    public ArrayList getStartSearchList() {
        if (startSearchList == null) {
            // Created on first request with capacity 0; because the field is static, all instances
            // share this one list.
            startSearchList = new ArrayList(INITIAL_SIZE);
        }
        return startSearchList;
    }

    public int getInputSize() {
        return inputSize;
    }

    /**
     * Called when the search by name of user button is pressed
     * 
     * @return Empty string
     */
    public String userSearchBtnAction() {
        // The search must run first so that getUsersList already holds the new results when they
        // are handed to the handler.
        this.getSearch().searchUser(this.getUserInput(), this.getUserCat());
        getUserHandler().setUsers(this.getSearch().getUsersList());
        // Whatever the prior state, the session flag is true after this block.
        if (!isStartUserSearch()) {
            setStartUserSearch(!isStartUserSearch());
        }
        // Clearing the advanced flag leaves only the simple search marked as started.
        getAdvUserSearchBean().setStartAdvUserSearch(false);   
        
        // Resets paging so the new results show from the first row instead of an older page
        // offset.
        getUserHandler().setFirstRowIndex(0);
        return "";
    }
    
    /**
     * Called on request to set the number of rows to display; -1 shows all rows.
     * 
     * @return Empty string
     */
    public String showNoOfRows() {
        int noOfRows = new Integer((String) requestParam
                .get(NUM_ROWS)).intValue();
        UserHandler handler = this.getUserHandler();
        // The value -1 means show every row; for example, a model of 40 rows gives noOfRows 40
        // starting at row 0.
        if (noOfRows == -1) {
            handler.setNoOfRows(handler.getModel().getRowCount());
            handler.setFirstRowIndex(0);
        } else {
            // Any other count, for example 10, keeps the model's current row index as the first
            // visible row.
            handler.setNoOfRows(noOfRows);
            handler.setFirstRowIndex(handler.getModel().getRowIndex());
        }
        return "";
    }    
    
    /**
     * Helper method to obtain HtmlMessages component.
     * 
     * @return HtmlMessages component.
     */
    protected HtmlMessages getMsgInfo() {
        if (msgInfo == null) {
            msgInfo = (HtmlMessages) findComponentInRoot("msgInfo");
        }
        return msgInfo;
    }
   
    
    public AdvancedSearchByUser getAdvUserSearchBean(){
    		if (advUserSearchBean == null) {
            // Resolved once through the #{pc_AdvancedSearchByUser} binding; this bean holds the
            // advanced-search started flag.
            advUserSearchBean = (AdvancedSearchByUser) getFacesContext().getApplication()
                    .createValueBinding("#{pc_AdvancedSearchByUser}").getValue(
                            getFacesContext());
        }
         return advUserSearchBean;
    }
    
    /**
     * Helper method to obtain tblSearchUserResults component.
     * 
     * @return HtmlDataTable component.
     */
    public HtmlDataTable getTblSearchUserResults() {
        if (tblSearchUserResults == null) {
            tblSearchUserResults = (HtmlDataTable) findComponentInRoot(TABLE_ID);
        }
        return tblSearchUserResults;
    }   

	/*
	 * Translates the drop down menu value
	 * to what the user needs to see
	 */
	public String getUserCatTranslated() {
		// Stays empty for a null or unrecognised category; for example "byLastName" yields the
		// bundle text for key "lastName".
		String retVal = "";
		String usersCategory = getUserCat();
		if(usersCategory != null){
		    if (usersCategory.equals("any")) {
		    		retVal = (String)(getResource().getObject("allAttributes"));
		    } else if (usersCategory.equals("byFirstName")) {
		    		retVal = (String)(getResource().getObject("firstName"));
	    } else if (usersCategory.equals("byLastName")) {
	    		retVal = (String)(getResource().getObject("lastName"));
	    } else if(usersCategory.equals("byUserId")){
	    		retVal = (String)(getResource().getObject("userId"));
	    }			
		}
		return retVal;
	}
	
	protected SearchInputBean getUserSearchInputBean(){
		if(userSearchInputBean == null){
				userSearchInputBean = (SearchInputBean)
						getFacesContext().getApplication().createValueBinding("#{userSearchInputBean}").getValue(getFacesContext());			
		}
		return userSearchInputBean;
	}

	private String getNameSpace() {
		return "";
	}
	
	private ResourceBundle getResource(){
			
		if(resource == null){
			// Loaded once, with the locale current at the first call, and reused afterwards.
			resource = ResourceBundle.getBundle(RESOURCE_NAME, getLocale());
		}
		return resource;
	}
    

}
