package com.ibm.learning.CourseUpload.controller;

import com.ibm.learning.CourseUpload.bean.MasterBean;
import com.ibm.learning.CourseUpload.bean.MasterHandler;
import com.ibm.learning.CourseUpload.bean.PackageBean;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.LoggingConstants;
import com.ibm.learning.test.model.UserHandler;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequest;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequestCriteria;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponse;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponseBean;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegateFactory;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegateFactory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlSelectOneMenu;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.model.DataModel;

public class MasterUpdate extends LearningPageCodeBase {
	
	/**
	 * Constructor
	 */
	public MasterUpdate() {

		// Load the packageBean so that course number can be used to run a search for masters
		setCourseInput(getPackageBean().getNumber());
		
		// Initially search by ID
		setCourseCat("cId");
		
		// Run the master search now so masters will populate the "Courses" table right away,
		// unless the request posts this page's search input (a search, sort or page keeps its rows).
		if (requestParam.get("form:courseInput") == null) {
		ArrayList<MasterBean> list = searchCourseMasterWebservice(getCourseCat(), getCourseInput());
		getCourseHandler().setCourses(list);
		}
	}

	/**
	 * _courseHandler is a core object that handles all table updates,
	 *  searching, sorting, and navigation responsibilities
	 *  
	 */
	private MasterHandler _courseHandler;
	
	/** Gets and initializes the _courseHandler object */
	private MasterHandler getCourseHandler() {
		// The collator is set only on first lookup, using the locale current at that time.
		if (_courseHandler == null) {
			FacesContext context = getFacesContext();
			ValueBinding vb = context.getApplication().createValueBinding("#{masterHandler}");
			_courseHandler = (MasterHandler) vb.getValue(context);
			_courseHandler.setColl(Collator.getInstance(getLocale()));
		}
		return _courseHandler;
	}
	
	// Abstracts _courseHandler's responsibilities
	public DataModel getSortedModel() { return getCourseHandler().getSortedModel(); }
	public int firstRowIndex() { return getCourseHandler().getFirstRowIndex(); }
	public int getNoOfRows() { return getCourseHandler().getNoOfRows(); }
	
	
	/**
	 * Used by search control to denote what category of data to search by
	 */
	private String _courseCat;
	
	/** Gets the current search criteria */
	public String getCourseCat() { return _courseCat; }
	
	/** Sets the current search criteria */
	public void setCourseCat(String s) { _courseCat = s; }
	
	/** Gets the translated piece of the current search criteria */
	public String getCourseCatTranslated() {
		// Unknown or null categories yield an empty label rather than a missing-key error.
		String word = "";
		if (_courseCat != null) {
			if (_courseCat.equals("cName")) {
				word = (String) getResource().getObject("courseName");
			} else if (_courseCat.equals("cId")) {
				word = (String) getResource().getObject("courseId");
			} else if (_courseCat.equals("cDesc")) {
				word = (String) getResource().getObject("courseDesc");
			} else if (_courseCat.equals("cKeywords")) {
				word = (String) getResource().getObject("keywords");
			}
		}
		return word;
	}
	
	/**
	 * The current search input value provided by the user
	 */
	private String _courseInput;
	
	/** Gets the current search input */
	public String getCourseInput() { return _courseInput; }
	
	/** Sets the current search input */
	public void setCourseInput(String s) { _courseInput = s; }
	

	/**
	 * Gets the number of master content objects found
	 */
	public int getNumMastersFound() {
		int x = 0;
		if (getCourseHandler().getCourses() != null) {
			x = getCourseHandler().getCourses().size();
		}
		return x;
	}
	
	
	/**
	 * Sorts the courses table by the column given in the "sortBy" request parameter
	 */
	public String sortColumnBy() {
		// Grab the sort column we would like based on which link button was pressed
		int sortColumn = new Integer((String) requestParam.get("sortBy")).intValue();
		
		// Do the sorting
		getCourseHandler().sortColumnBy(sortColumn);
		
		// Make sure the view is refreshed
		refreshView();
		
		// The empty outcome keeps the user on the same page.
		return NO_FORWARD;
	}
	
	
	/**
	 * Called when the user requests a search for a specific master object
	 *  (searching by: course name, course id, keywords, and description)
	 */
	public String courseSearchBtnAction() {
		
		// Search for the masters
		ArrayList<MasterBean> list = searchCourseMasterWebservice(getCourseCat(), getCourseInput());
		
		// Update the course handler, which shows the results
		getCourseHandler().setCourses(list);
		
		// Make sure the view is refreshed
		refreshView();
		
		return NO_FORWARD;
	}
	

	/**
	 * Here is where the update API is actually called,
	 * using the catalog oid selected by the user.
	 * 
	 * @return String returns an Action String (for navigation)
	 */
	public String continueMasterUpdateAction() {
		
		// Every failure below is logged and the empty outcome keeps the user on the same page.
		Logger logger = Logger.getLogger(MasterUpdate.class.getName(), LoggingConstants.LOGGING_RESOURCE);
		PackageBean packageBean = null;
		
		try {
			packageBean = getPackageBean();
			UtilityServiceDelegate serDel = (UtilityServiceDelegate)UtilityServiceDelegateFactory.INSTANCE.create();
			
			//Now retrieve the catalog oid from the hidden field
			String catOid = (String) getHiddenMasterOid().getValue();
			
			// The oid comes from the hidden field, so it is whatever the page last posted there,
			// possibly null or empty.
			serDel.applyUpdate(packageBean.getMasterOid(), catOid, packageBean.isContentOnlyUpdate(), packageBean.isUpdateAllOfferings());
			
		} catch (LmsSecurityException e) {
			logger.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
			return NO_FORWARD;
		} catch (LmsServiceException e) {
			logger.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
			return NO_FORWARD;
		} catch (Throwable e) {
			logger.log(Level.SEVERE, LoggingConstants.UNCAUGHT_EXCEPTION, e);
			return NO_FORWARD;
		}
		
		return "continue";
	}
	
	
	/**
	 * These are called from pressing the first, last, next and prev
	 * buttons; they abstract the navigation scroll responsibilities
	 */
	public String scrollFirst() {
		// Each scroll action flags the refresh before the handler moves, so the request carries
		// the update flag whatever outcome is returned.
		refreshView();
		return getCourseHandler().scrollFirst();
	}
	public String scrollLast() {
		refreshView();
		return getCourseHandler().scrollLast();
	}
	public String scrollNext() {
		refreshView();
		return getCourseHandler().scrollNext();
	}
	public String scrollPrevious() {
		refreshView();
		return getCourseHandler().scrollPrevious();
	}
	
	
	/**
	 * Flags the request for an update of the view, passing the
	 *  currently selected menu type
	 */
	private void refreshView() {
		// Stored as strings in request scope, so this only affects the current request.
		requestScope.put("update", "true");
		// Needs the menuSelectType component to be in the view with a non-null value; otherwise
		// toString fails.
		requestScope.put("updateType", getMenuSelectType().getValue().toString());
	}
	
	
	/**
	 * Gets/initializes the menuSelectType object, which abstracts
	 *  the type selection menu options on the page
	 */
	private HtmlSelectOneMenu _menuSelectType;
	/**
	 * Cached after the first lookup, so a rebuilt view keeps the old component reference.
	 */
	private HtmlSelectOneMenu getMenuSelectType() {
		if (_menuSelectType == null) {
				_menuSelectType = (HtmlSelectOneMenu)
						findComponentInRoot("menuSelectType");
		}
		return _menuSelectType;
	}


	/**
	 * _packageBean is the managed bean that holds the package values
	 */
	private PackageBean _packageBean;
	
	/** Gets and initializes the _packageBean object */
	private PackageBean getPackageBean() {
		if (_packageBean == null) {
			FacesContext context = getFacesContext();
			ValueBinding vb = context.getApplication().createValueBinding("#{packageBean}");
			_packageBean = (PackageBean) vb.getValue(context);
		}
		return _packageBean;
	}
	
	
	/**
	 * Called with an attribute, sets the number of rows per page
	 *  (upon which the table is paged); -1 shows all rows
	 */
	public String showNoOfUserRows() {
				
		// Get the # rows specified
		int numRows = new Integer((String) requestParam.get("numRows")).intValue();
		
		MasterHandler uh = getCourseHandler();
		// A value of -1 means show all: the page size becomes the full row count and paging
		// restarts at row 0.
		if (numRows == -1) {
			uh.setNoOfRows(uh.getModel().getRowCount());
			uh.setFirstRowIndex(0);
		} else {
			uh.setNoOfRows(numRows);
			// Any other value keeps the model's current row index as the first row. The number is
			// not range-checked, and a missing or non-numeric parameter throws.
			uh.setFirstRowIndex(uh.getModel().getRowIndex());
		}
		
		// Make sure the view is refreshed
		refreshView();
		
		return NO_FORWARD;
	}
	
	/**
	 * Converts the type -- which is an int when retrieved from
	 * the search -- into a string for display
	 */
	private String convertTypeToStr(int type) {
		ResourceBundle r = getResource();
		String s = "";
		
		switch (type) {
			// Type codes 0 to 5 map to bundle keys, and any other code falls back to the physical
			// label. For example, 7 displays as physical.
			case 0:	s = (String) r.getObject("curriculum"); break;
			case 1: s = (String) r.getObject("certificate"); break;
			case 2: s = (String) r.getObject("selfPaced"); break;
			case 3: s = (String) r.getObject("physical"); break;
			case 4: s = (String) r.getObject("lvc"); break;
			case 5: s = (String) r.getObject("blended"); break;
			default: s = (String) r.getObject("physical"); break;
		}
		return s;
	}
	
	/**
	 * Gets the resource bundle with the display strings
	 *  for the user's locale
	 */
	private ResourceBundle _resource;
	private ResourceBundle getResource() {
		if (_resource == null) {
			// Loaded once per instance, so a later locale change does not take effect.
			_resource = ResourceBundle.getBundle(RESOURCE, getLocale());
		}
		return _resource;
	}
	
	/**
	 * Gets/initializes the crUserHandler object, which manages
	 *  the paging of the user table
	 */
	private UserHandler _crUserHandler;
	protected UserHandler getCrUserHandler() {
		if (_crUserHandler == null) {
			FacesContext context = getFacesContext();
			ValueBinding vb = context.getApplication().createValueBinding("#{crUserHandler}");
			_crUserHandler = (UserHandler) vb.getValue(context);
			// The collator is attached only when the handler is first resolved.
			_crUserHandler.setColl(Collator.getInstance(getLocale()));
		}
		return _crUserHandler;
	}
	
	
	/**
	 * This method uses the search data services API
	 *  to search for category-based masters; it can search by:
	 *  course name, course id, description, and keywords
	 * 
	 * The SearchResponseBeans retrieved are added to a MasterBean, which
	 *  renders them readable for the website's display
	 * 
	 * @param category of search
	 * @param input the user defined search input
	 */
	private ArrayList searchCourseMasterWebservice(String category, String input) {

		// Every category builds the same second criterion (7, "type", 2) and differs only in the
		// field searched.
		SearchRequest sr = new SearchRequest();
		// An unrecognized category leaves the request without criteria; a null category throws
		// here, before the try block.
		if (category.equalsIgnoreCase("cName")) {
			SearchRequestCriteria[] src = new SearchRequestCriteria[]{
		 			new SearchRequestCriteria(0, "title", input),
		 			new SearchRequestCriteria(7, "type", 2)};
			sr.setCriteria(src);
		} else if (category.equalsIgnoreCase("cId")) {
			SearchRequestCriteria[] src = new SearchRequestCriteria[]{
		 			new SearchRequestCriteria(0, "code", input),
		 			new SearchRequestCriteria(7, "type", 2)};
			sr.setCriteria(src);
		} else if (category.equalsIgnoreCase("cDesc")) {
			SearchRequestCriteria[] src = new SearchRequestCriteria[]{
		 			new SearchRequestCriteria(0, "description", input),
		 			new SearchRequestCriteria(7, "type", 2)};
			sr.setCriteria(src);
		} else if (category.equalsIgnoreCase("cKeywords")) {
			SearchRequestCriteria[] src = new SearchRequestCriteria[]{
		 			new SearchRequestCriteria(0, "keyword", input),
		 			new SearchRequestCriteria(7, "type", 2)};
			sr.setCriteria(src);
		}
		
		// Below we parse the information that is returned from the SearchResponseBeans
		ArrayList<MasterBean> al = new ArrayList<MasterBean>();
		// Failures are printed and shown on the page, so an empty table is not taken for a search
		// that matched nothing.
		try {
			CourseCatalogServiceDelegate del 
			= (CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE.create();
  
			SearchResponse sres = del.searchMasters(sr);
			// A null response, null results array and null entries are all skipped and produce no
			// rows.
			if (sres == null) {
				//Search returned nothing.
			} else {
				SearchResponseBean[] list = sres.getResults();
				if (list != null) {
					for (int index=0; index < list.length; index++) {
						if (list[index] == null) {
							
						} else {
							//Get the values from the result
							String catID = list[index].getCatalogEntryOid();
							String name = list[index].getTitle();
							String code = list[index].getCode();
							String desc = list[index].getDescription();
							
							int type = list[index].getType();	
							// Missing fields display as "-" so that every MasterBean holds
							// non-null strings.
							if (catID == null) catID = "-";
							if (name == null) name = "-";
							if (code == null) code = "-";
							if (desc == null) desc = "-";
							String typeStr = convertTypeToStr(type);
							
							MasterBean mb = new MasterBean(catID, typeStr, name, code, desc, type);
							al.add(mb);
							
						}
					}
                }
			}
	
		} catch (LmsSecurityException e) {
			e.printStackTrace();
			addErrorMessage(e);
		} catch (LmsServiceException e) {
			e.printStackTrace();
			addErrorMessage(e);
		} catch (Throwable e) {
			e.printStackTrace();
			addErrorMessage(e);
		}	
		
		return al;
	}
	
	/** The hidden field that holds the catalog oid value */
	private HtmlInputHidden _hiddenMasterOid;
	
	/** Gets and initializes the _hiddenMasterOid object */
	protected HtmlInputHidden getHiddenMasterOid() {
		if (_hiddenMasterOid == null) {
			// The component id looked up is "hiddenMasterNumber", even though the field holds a
			// catalog oid.
			_hiddenMasterOid = (HtmlInputHidden)
					findComponentInRoot("hiddenMasterNumber");
		}
		return _hiddenMasterOid;
	}
	
	/** CONSTANTS */
	/** The jsp resource contains the strings displayed on the jsp */
	private static final String RESOURCE = "nls.CourseUploadPortletResourceWiz";
	
	/** The navigation cases we return */
	private static final String NO_FORWARD = "";
	
	/** Generic String for no values in search */
	private static final String NO_VALUE = "-";
	
}
