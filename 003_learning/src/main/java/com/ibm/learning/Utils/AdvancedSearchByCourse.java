/*
 * Backs a JSF portlet page for advanced course search: it builds localized SelectItem lists for
 * the dropdowns, prepares one AdvancedCourseSearchBean row per static field plus one per custom
 * field fetched from the course catalog service, and runs the search when the button action fires.
 * Collaborating beans are looked up lazily through EL value bindings and cached in fields.
 * getNoOfRows fetches custom fields into CustomFieldHandler and fills the row list on its first
 * call, and getAdvCourseBeanList and getNamesList read the custom fields from that handler.
 * advCourseSearchBtnAction then reads the rows, passes results to CourseHandler and records the
 * started search in the HTTP and portlet sessions.
 */
package com.ibm.learning.Utils;

import com.ibm.learning.EnrollmentsAndInvitations.utils.LoggingConstants;
import com.ibm.learning.test.model.AdvCourseSearchHandler;
import com.ibm.learning.test.model.AdvancedCourseSearchBean;
import com.ibm.learning.test.model.CourseHandler;
import com.ibm.learning.test.model.CustomFieldBean;
import com.ibm.learning.test.model.CustomFieldHandler;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.workplace.learning.lms.data.coursecatalog.CustomField;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegateFactory;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.faces.context.FacesContext;
import javax.faces.model.DataModel;
import javax.faces.model.SelectItem;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

public class AdvancedSearchByCourse extends LearningPageCodeBase {
	/**
	 * Holds the keyword category exposed through the getKeywordCat and setKeywordCat pair.
	 */
	private String keywordChoice;
	private String option;
	private String criterion;
	private String searchValue;
	private String selectedType;


	private String  selectedLanguage;
	/**
	 * Instance copy of the started flag; isStartAdvCourseSearch reads the HTTP session attribute,
	 * not this field.
	 */
	private boolean startAdvCourseSearch;

	private ArrayList advancedSearchBeans = new ArrayList();		//the beans storing variables from the advanced search fields
	private SearchBean search;
	private CourseHandler courseHandler;
	private static String SHOW_COURSE_ADV_SEARCH = "showCourseAdvSearch";
	private static String START_COURSE_ADV_SEARCH = "startCourseAdvSearch";
	private static final String SHOW_ADV_SEARCH = "showAdvSearch";
	/**
	 * Request parameter name; when its value is "true", the action also marks a multi-course
	 * search as started.
	 */
	private static String SHOW_RESULTS = "showCourseResults";
	private static String TRUE = "true";
	private SearchByCourse searchByCourse;
	private DataModel fieldsModel;

	private ArrayList namesList;
	private ArrayList customFields;

	private AdvCourseSearchHandler advSearchHandler;
	private CustomFieldHandler customFieldHandler;
	/**
	 * Taken from the current portlet request in the constructor; the search action writes the
	 * show-advanced flag into it.
	 */
	private PortletSession psession;


	public AdvancedSearchByCourse(){
		Object reqObj = getFacesContext().getExternalContext().getRequest();
		// A request that is neither a render nor an action request leaves psession null.
		if (reqObj instanceof RenderRequest)
			this.psession =( (RenderRequest) reqObj).getPortletSession();
		else if (reqObj instanceof ActionRequest)
			this.psession = ( (ActionRequest) reqObj).getPortletSession();
	}

	public void setKeywordCat(String cat){
		this.keywordChoice = cat;
	}

	public String getKeywordCat(){
		return this.keywordChoice;
	}

	/**
	 * Values are "crit" plus the index in the bundle list, so contains is crit0, doesNotContain is
	 * crit1 and containsThisPhrase is crit2; reordering the list changes what each value means.
	 */
	public ArrayList getSelectionCriteria(){
		ArrayList criteria = getOptionsFromResourceBundle(AdvancedSearchConstants.SELECTION_CRITERIA);
		ArrayList items = new ArrayList();
		for(int i =0; i<criteria.size(); i++){
			SelectItem item = new SelectItem();
			item.setLabel((String)criteria.get(i));
			item.setValue(new StringBuffer().append("crit").append(i).toString());
			items.add(item);
		}
		return items;
	}


	/**
	 * The twelve categories come first as cat0 to cat11, then the custom field names in sorted
	 * order as custom0 onward. With custom fields named "aran" and "deer", the list ends with
	 * custom0 = aran and custom1 = deer.
	 */
	public ArrayList getAdvCourseSearchOptions(){
		ArrayList categories = getOptionsFromResourceBundle(AdvancedSearchConstants.CATEGORIES);
		ArrayList items = new ArrayList();
		for(int i =0; i<categories.size(); i++){
			SelectItem item = new SelectItem();
			item.setLabel((String)categories.get(i));
			item.setValue(new StringBuffer().append("cat").append(i).toString());
			items.add(item);
		}
		ArrayList customFieldName = getNamesList();
		for(int i =0; i<customFieldName.size(); i++){
			SelectItem item = new SelectItem();
			item.setLabel((String)customFieldName.get(i));
			item.setValue(new StringBuffer().append("custom").append(i).toString());
			items.add(item);
		}
		return items;
	}

	/**
	 * Yields type0 for any, type1 for course, type2 for curriculum and type3 for certificate.
	 */
	public ArrayList getTypeOptions(){
		ArrayList types = getOptionsFromResourceBundle(AdvancedSearchConstants.TYPES);
		ArrayList items = new ArrayList();
		for(int i=0; i<types.size(); i++){
			SelectItem item = new SelectItem();
			item.setLabel((String)types.get(i));
			item.setValue(new StringBuffer().append("type").append(i).toString());
			items.add(item);
		}
		return items;
	}

	/**
	 * Labels are each supported locale's display name in the user's locale, and values are
	 * Locale.toString(), such as "fr_FR". The labels are sorted and each one is matched back to
	 * the first item with an equal label, so two locales with the same display name would both
	 * resolve to the first item.
	 */
	public List getLanguageOptions(){
		List langs = getOptionsFromResourceBundle("language");
		int size = langs.size();
		final List items = new ArrayList(size);
		List labelList = new ArrayList(size);
		List returnList = new ArrayList(size);

		for(int i =0; i<size; i++){
			Locale locTemp = getLocale();
			Locale loca = (Locale)langs.get(i);
			SelectItem item = new SelectItem();
			String labelName = loca.getDisplayName(locTemp);
			labelList.add(labelName);

			item.setLabel(labelName);
			item.setValue((loca.toString()));
			items.add(item);
		}
		//Now sort the label list String objects
		Collections.sort(labelList);

		//Get item list from sorted label list
		for(Iterator iter=labelList.iterator(); iter.hasNext();){
			String label = (String)iter.next();
			for(int j=0; j<size; j++){
				SelectItem item = (SelectItem)items.get(j);
				if(item.getLabel().equals(label)){
					returnList.add(item);
					break;
				}
			}
		}

		return returnList;
	}



	/**
	 * Yields dateCrit0 for is, dateCrit1 for isBefore and dateCrit2 for isAfter.
	 */
	public ArrayList getDateSearchTypeOptions(){
		ArrayList types = getOptionsFromResourceBundle(AdvancedSearchConstants.DATE_SEARCH_TYPE);
		ArrayList items = new ArrayList();
		for(int i=0; i<types.size(); i++){
			SelectItem item = new SelectItem();
			item.setLabel((String)types.get(i));
			item.setValue(new StringBuffer().append("dateCrit").append(i).toString());
			items.add(item);
		}
		return items;
	}

	/**
	 * Returns the labels for one option list, chosen by the type key; an unknown key gives an
	 * empty list. The LANGUAGE branch returns Locale objects rather than Strings. Both bundles are
	 * loaded on every call, and a missing bundle or key throws MissingResourceException.
	 */
	public ArrayList getOptionsFromResourceBundle(String type){
		ArrayList options = new ArrayList();
		String keyword;
		String title;
		String id;
		String city;
		String stateProvince;
		String country;
		String description;
		String type2;
		String startDate;
		String endDate;

		String allAttributes;

		// The search bundle uses the JSF view root locale, while the course-detail bundle uses
		// getLocale().
		ResourceBundle bundle = ResourceBundle.getBundle(AdvancedSearchConstants.ADV_COURSE_BUNDLE, FacesContext.getCurrentInstance().getViewRoot().getLocale());
		ResourceBundle bundle2 = ResourceBundle.getBundle(AdvancedSearchConstants.COURSE_DETAIL_BUNDLE,getLocale());

		String language;

		if(type.equals(AdvancedSearchConstants.CATEGORIES)){
			keyword = bundle.getString(AdvancedSearchConstants.SEARCH_KEYWORD);
			title = bundle.getString(AdvancedSearchConstants.TITLE);
			id = bundle.getString(AdvancedSearchConstants.ID);
			city = bundle.getString(AdvancedSearchConstants.CITY);
			stateProvince = bundle.getString(AdvancedSearchConstants.STATE_PROVINCE);
			country = bundle.getString(AdvancedSearchConstants.COUNTRY);
			description = bundle.getString(AdvancedSearchConstants.DESCRIPTION);
			type2 = bundle.getString(AdvancedSearchConstants.TYPE);
			startDate = bundle.getString(AdvancedSearchConstants.START_DATE);
			endDate = bundle.getString(AdvancedSearchConstants.END_DATE);
			allAttributes =bundle.getString(AdvancedSearchConstants.ALL_ATTRIBUTES);
			language = bundle2.getString(AdvancedSearchConstants.LANGUAGE);



			// The add order fixes the category indexes: keyword is cat0 and allAttributes is
			// cat11. Language is added before allAttributes even though it is read last, which
			// makes it cat10.
			options.add(keyword);
			options.add(title);
			options.add(id);
			options.add(city);
			options.add(stateProvince);
			options.add(country);
			options.add(description);
			options.add(type2);
			options.add(startDate);
			options.add(endDate);
			options.add(language);
			options.add(allAttributes);

		}
		else if(type.equals(AdvancedSearchConstants.SELECTION_CRITERIA)){
			String contains = bundle.getString(AdvancedSearchConstants.CONTAINS);
			String doesNotContain = bundle.getString(AdvancedSearchConstants.DOES_NOT_CONTAIN);
			String containsThisPhrase = bundle.getString(AdvancedSearchConstants.CONTAINS_THIS_PHRASE);

			options.add(contains);
			options.add(doesNotContain);
			options.add(containsThisPhrase);
		}
		else if(type.equals(AdvancedSearchConstants.TYPES)){
			String anyType = bundle.getString(AdvancedSearchConstants.SEARCH_ANY);
			String course = bundle.getString(AdvancedSearchConstants.SEARCH_COURSE);
			String curriculum = bundle.getString(AdvancedSearchConstants.SEARCH_CURRICULUM);
			String certificate = bundle.getString(AdvancedSearchConstants.SEARCH_CERTIFICATE);

			options.add(anyType);
			options.add(course);
			options.add(curriculum);
			options.add(certificate);
		}
		else if(type.equals(AdvancedSearchConstants.LANGUAGE)){
			// Each supported locale string becomes a Locale, in the order the strings are given.
			String[] langString = SupportedLocales.getSupportedLocales();
			for(int i =0; i <langString.length ; i++){
				options.add(getLocaleFromString(langString[i]));
			}
		}
		else if(type.equals(AdvancedSearchConstants.DATE_SEARCH_TYPE)){
			String is = bundle.getString(AdvancedSearchConstants.IS);
			String isBefore = bundle.getString(AdvancedSearchConstants.IS_BEFORE);
			String isAfter = bundle.getString(AdvancedSearchConstants.IS_AFTER);

			options.add(is);
			options.add(isBefore);
			options.add(isAfter);
		}


		return options;
	}

	/**
	 * Splits on underscores and uses only the first two parts: "en_US" gives Locale("en","US"),
	 * "de" gives Locale("de"), and a third part such as a variant is dropped.
	 */
	private Locale getLocaleFromString(String str){
		Locale locale = null;
		String[] temp = str.split("_");
		if(temp.length > 1){
			locale = new Locale(temp[0],temp[1]);
		}
		else{
			locale = new Locale(str);
		}
		return locale;
	}

	/**
	 * Formats the current day as two-digit day, two-digit month and four-digit year separated by
	 * slashes, in the view root locale.
	 */
	private String getTodaysDate(){
		String date = null;
		Locale loc = FacesContext.getCurrentInstance().getViewRoot().getLocale();
		Date dNow = new Date();
		SimpleDateFormat ft = new SimpleDateFormat ("dd/MM/yyyy", loc);
		date = ft.format(dNow);
		return date;
	}

	/**
	 * The chosen category is kept in the field named option.
	 */
	public void setSelectedCategory(String value){
		this.option = value;
	}

	public String getSelectedCategory(){
		return this.option;
	}

	public void setSelectedCriterion(String value){
		this.criterion = value;
	}

	public String getSelectedCriterion(){
		return this.criterion;
	}


	public String getSearchValue() {
		return this.searchValue;
	}
	public void setSearchValue(String searchStr) {
		this.searchValue = searchStr;
	}

	public String getSelectedType(){
		return this.selectedType;
	}

	public void setSelectedType(String type){
		this.selectedType = type;
	}


	/**
	 * Reads the flag from the HTTP session so it lasts across requests; a missing attribute counts
	 * as false.
	 */
	public boolean isStartAdvCourseSearch() {
		if (getHttpSession().getAttribute("isStartAdvCourseSearch")!=null)
			return ((Boolean)getHttpSession().getAttribute("isStartAdvCourseSearch")).booleanValue();

		return false;
	}


	public void setStartAdvCourseSearch(boolean isStartAdvCourse) {
		Boolean isAdv = Boolean.valueOf(isStartAdvCourse);

		getHttpSession().setAttribute("isStartAdvCourseSearch",isAdv);

	}


	/**
	 * Runs the search over the rows held by AdvCourseSearchHandler, using the current locale. It
	 * hands the result list to CourseHandler, marks the advanced search as started and clears the
	 * simple search's started flag. It then sets the portlet-session show flag and resets paging
	 * to row 0.
	 */
	public String advCourseSearchBtnAction(){ // the "search" button action

	    // Each element is cast to AdvancedCourseSearchBean, so any other element type in the
	    // handler's list throws ClassCastException.
	    Object[] beansObj = (getAdvSearchHandler().getAdvSearchBeans()).toArray();

	    AdvancedCourseSearchBean[] beans = new AdvancedCourseSearchBean[beansObj.length];

	    for(int i=0; i<beansObj.length; i++){

	    	beans[i] = (AdvancedCourseSearchBean)beansObj[i];

	    }

	    getSearch().advancedCourseSearch(beans, getLocale());


		getCourseHandler().setCourses(getSearch().getCourseList());

		// Assume an advanced course search is started  (even if it returns no results)
		if(!startAdvCourseSearch) {
			// Only runs when the flag is false, so this only ever sets it to true.
			startAdvCourseSearch = !startAdvCourseSearch;  // invert the click
		}

		setStartAdvCourseSearch(true);
		getSearchByCourse().setStartCourseSearch(false);

		// Marks in the portlet session that the advanced view should be shown.
		psession.setAttribute(AdvancedSearchConstants.SHOW_ADV_SESSION,TRUE);

		// requestParam is inherited from LearningPageCodeBase; the session key is
		// "multiCoursesSearchStarted" followed by getNamespace(), and it is set only when at least
		// one course was found.
		if(TRUE.equals(requestParam.get(SHOW_RESULTS))){
			if(getSearch().getCourseList()!=null && getSearch().getCourseList().size()>0){
				getSessionScope().put(
						new StringBuffer().append("multiCoursesSearchStarted").append(getNamespace()).toString(),
						Boolean.TRUE);
			}
		}
		// New results start from the first row rather than the page index of the previous result
		// set.
		getCourseHandler().setFirstRowIndex(0);


	    return "";

	}

	/**
	 * Looked up once through the "#{search}" binding and then reused for the life of this object.
	 */
	protected SearchBean getSearch(){
		if(search==null){
			search = (SearchBean)getFacesContext().getApplication().createValueBinding("#{search}").getValue(getFacesContext());
		}
		return search;
	}

	protected CourseHandler getCourseHandler(){
		if (courseHandler == null){
			courseHandler = (CourseHandler)getFacesContext().getApplication().createValueBinding("#{courseHandler}").getValue(getFacesContext());
			// The Collator is set only on first lookup, so it follows the locale in effect at that
			// moment.
			courseHandler.setColl(Collator.getInstance(getLocale()));
		}
		return courseHandler;
	}

	public SearchByCourse getSearchByCourse(){
		if (searchByCourse == null){

			searchByCourse = (SearchByCourse)getFacesContext().getApplication().createValueBinding("#{pc_SearchByCourse}").getValue(getFacesContext());

		}
		return searchByCourse;
	}

		public void setAdvCourseBeanList(ArrayList advancedSearchBeans){
			this.advancedSearchBeans = advancedSearchBeans;

		}

		/**
		 * The rows' DataModel is taken from AdvCourseSearchHandler.
		 */
		public DataModel getFieldsModel(){
			return getAdvSearchHandler().getModel();
		}


		

		/**
		 * Calls the catalog service on every invocation. When the service returns fields, they
		 * replace those held by CustomFieldHandler; otherwise the previous ones remain. On the
		 * first call, when the handler has no rows, it builds 12 static rows plus one per custom
		 * field, so three custom fields give 15. Later calls keep the existing rows and only
		 * re-attach the field list and names, so the row count stays as first built.
		 */
		public int getNoOfRows(){
			ArrayList customFields = getCustomFieldsFromWebService();
			if(customFields.size()>0){
				getCustomFieldHandler().setCustomFieldBeans(customFields);
			}
			int rows=0;


			if(advSearchListEmpty()){

				getAdvSearchHandler().setAdvSearchBeans(getAdvCourseBeanList());

				rows = getAdvSearchHandler().getAdvSearchBeans().size();

			} else {

					List beans = getAdvSearchHandler().getAdvSearchBeans();

					if(beans.size()>0){
						for(Iterator list = beans.listIterator();list.hasNext();){
							    AdvancedCourseSearchBean searchBean = (AdvancedCourseSearchBean)list.next();

							    // Each row gets the list just fetched, which is empty when the
							    // service returned none or failed.
							    searchBean.setCustomFields(customFields);

							    searchBean.setNamesList(this.getNamesList());
						}
					}
					rows = getAdvSearchHandler().getAdvSearchBeans().size();

				}

			return rows;

		}

		/**
		 * Rows are numbered from 0; rows 0 to 11 are the static fields, and each further row is
		 * one custom field. All rows share the same customFields list, while each row gets its own
		 * names list because getNamesList builds a new one per call. A null field list yields 12
		 * rows with null custom fields.
		 */
		public ArrayList getAdvCourseBeanList(){
			ArrayList beans = new ArrayList();
			ArrayList customFields = getCustomFieldHandler().getCustomFieldBeans();
			int arrSize = 0;
			if(customFields!=null)
				arrSize = customFields.size();
	 		// With no custom fields, rows is NUM_STATIC_FIELDS (12).
	 		int rows = AdvancedSearchConstants.NUM_STATIC_FIELDS + arrSize;

			for(int i=0; i< rows; i++){
				AdvancedCourseSearchBean bean = new AdvancedCourseSearchBean();
				bean.setRowNumber(i);
				bean.setCustomFields(customFields);
				bean.setNamesList(this.getNamesList());
				beans.add(bean);
			}
			beans.trimToSize();
			return beans;
		}

	
		public int getNumStaticFields(){
			return AdvancedSearchConstants.NUM_STATIC_FIELDS;
		}

	
		/**
		 * Gets a fresh delegate from the factory on each call. A text box field (type 1) gets a
		 * bean without choices; every other type gets a bean with a choice list, which is filled
		 * only for dropdowns (type 2) and left empty otherwise. A null array yields an empty list.
		 * On LmsServiceException the trace is printed and the fields built so far are returned.
		 */
		public ArrayList getCustomFieldsFromWebService(){
			CourseCatalogServiceDelegate delegate = 
			(CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE.create();


			ArrayList customFields = new ArrayList();


			CustomField[] declaredFields;

			try {
				declaredFields = (delegate).getCustomFields();
				if(declaredFields!=null){
					for(int i=0; i<declaredFields.length;i++){

						int type = declaredFields[i].getType();
						String name = declaredFields[i].getName();
						ArrayList selList = new ArrayList();
								if(declaredFields[i].getType()==AdvancedSearchConstants.TYPE_DROPDOWN){
									selList = getSelectItemList(declaredFields[i].getValues());
								}

						CustomFieldBean bean;

						if(type==AdvancedSearchConstants.TYPE_TEXTBOX)
							bean = new CustomFieldBean(name, type);
						else
							bean = new CustomFieldBean(name, selList, type);


						customFields.add(bean);

					}
				}
			} catch (LmsServiceException e) {
				e.printStackTrace();
			}
			customFields.trimToSize();
			return customFields;
		}

		/**
		 * Values are "customElement" plus the index, and labels are the raw strings:
		 * {"Red","Blue"} gives customElement0/Red and customElement1/Blue. A null or empty array
		 * gives an empty list.
		 */
		private ArrayList getSelectItemList(String[] values){
			ArrayList list = new ArrayList();

			if(values!=null && values.length>0){
				for(int i=0; i<values.length; i++){
					list.add(new SelectItem(new StringBuffer().append("customElement").append(i).toString(), values[i]));

				}
				list.trimToSize();
			}


			return list;

		}
		
		/**
		 * Builds a new sorted list on each call from the fields in CustomFieldHandler and ignores
		 * the namesList field. Natural String order puts upper case first, so "aran", "Abba" and
		 * "deer" sort to Abba, aran, deer.
		 */
		private ArrayList getNamesList(){
			List ls  = this.getCustomFieldHandler().getCustomFieldBeans();
			CustomFieldBean field;
			
			ArrayList namesList = new ArrayList();
			
			if(ls!=null && ls.size()>0){
				for(Iterator list = ls.iterator(); list.hasNext();){
					field = (CustomFieldBean)list.next();
					namesList.add(field.getName());
				}
			}
			// This sorted order sets the custom-index values offered in getAdvCourseSearchOptions.
			Collections.sort(namesList);
			namesList.trimToSize();
			return namesList;
		}

		public void setNamesList(ArrayList namesList){
			this.namesList = namesList;
		}
		
		public ArrayList getCustomFields(){

			return this.customFields;

		}

		public void setCustomFields(ArrayList available){
			this.customFields = available;

		}


		
		/**
		 * Returns a fixed set of one text box field and three dropdowns with five, three and four
		 * choices. The choice values follow the same customElement numbering as getSelectItemList.
		 */
		public ArrayList getDummyCustomFields(){
			ArrayList fields = new ArrayList();
			ArrayList textList1 = new ArrayList();
			ArrayList textList2 = new ArrayList();
			ArrayList textList3 = new ArrayList();

			SelectItem e11 = new SelectItem();
			SelectItem e12 = new SelectItem();
			SelectItem e13 = new SelectItem();
			SelectItem e14 = new SelectItem();
			SelectItem e15 = new SelectItem();

			SelectItem e21 = new SelectItem();
			SelectItem e22 = new SelectItem();
			SelectItem e23 = new SelectItem();

			SelectItem e31 = new SelectItem();
			SelectItem e32 = new SelectItem();
			SelectItem e33 = new SelectItem();
			SelectItem e34 = new SelectItem();


			e11.setValue("customElement0");
			e12.setValue("customElement1");
			e13.setValue("customElement2");
			e14.setValue("customElement3");
			e15.setValue("customElement4");
			e11.setLabel("Value 1");
			e12.setLabel("Value 2");
			e13.setLabel("Value 3");
			e14.setLabel("Value 4");
			e15.setLabel("Value 5");

			textList1.add(e11);
			textList1.add(e12);
			textList1.add(e13);
			textList1.add(e14);
			textList1.add(e15);
			textList1.trimToSize();

			e21.setValue("customElement0");
			e22.setValue("customElement1");
			e23.setValue("customElement2");
			e21.setLabel("Value A");
			e22.setLabel("Value B");
			e23.setLabel("Value C");

			textList2.add(e21);
			textList2.add(e22);
			textList2.add(e23);
			textList2.trimToSize();

			e31.setValue("customElement0");
			e32.setValue("customElement1");
			e33.setValue("customElement2");
			e34.setValue("customElement3");
			e31.setLabel("Value V");
			e32.setLabel("Value X");
			e33.setLabel("Value Y");
			e34.setLabel("Value Z");


			textList3.add(e31);
			textList3.add(e32);
			textList3.add(e33);
			textList3.add(e34);
			textList3.trimToSize();

			CustomFieldBean field1 = new CustomFieldBean("Abba", AdvancedSearchConstants.TYPE_TEXTBOX);
			CustomFieldBean field2 = new CustomFieldBean("bebeleva", textList1, AdvancedSearchConstants.TYPE_DROPDOWN);
			CustomFieldBean field3 = new CustomFieldBean("aran", textList2, AdvancedSearchConstants.TYPE_DROPDOWN);
			CustomFieldBean field4 = new CustomFieldBean("deer", textList3, AdvancedSearchConstants.TYPE_DROPDOWN);


			fields.add(field1);
			fields.add(field2);
			fields.add(field3);
			fields.add(field4);
			fields.trimToSize();
			return fields;
		}

		
		

		/**
		 * Looked up once through "#{pc_AdvCourseSearchHandler}" and cached, so all methods here
		 * share the same row list.
		 */
		protected AdvCourseSearchHandler getAdvSearchHandler(){
			if (advSearchHandler == null){
				advSearchHandler = (AdvCourseSearchHandler)getFacesContext().getApplication().createValueBinding("#{pc_AdvCourseSearchHandler}").getValue(getFacesContext());
			}
			return advSearchHandler;
		}

		/**
		 * Looked up once through "#{pc_CustomFieldHandler}" and cached; it holds the custom fields
		 * that getNoOfRows stores.
		 */
		protected CustomFieldHandler getCustomFieldHandler(){
			if (customFieldHandler == null){
				customFieldHandler = (CustomFieldHandler)getFacesContext().getApplication().createValueBinding("#{pc_CustomFieldHandler}").getValue(getFacesContext());
			}
			return customFieldHandler;
		}
		
		/**
		 * A null list and an empty list both count as empty, which makes getNoOfRows build fresh
		 * rows.
		 */
		private boolean advSearchListEmpty(){
			if(getAdvSearchHandler().getAdvSearchBeans()==null){
				return true;
			}
			else if(getAdvSearchHandler().getAdvSearchBeans().size()==0){
				return true;
			}
			return false;
		}
		
		/**
		 * Null and empty custom field lists are treated the same way.
		 */
		private boolean customFieldListEmpty(){
			if(getCustomFieldHandler().getCustomFieldBeans()==null){
				return true;
			}
			else if(getCustomFieldHandler().getCustomFieldBeans().size()==0){
				return true;
			}
			return false;
		}



	public String getSelectedLanguage() {
		return selectedLanguage;
	}


	public void setSelectedLanguage(String selectedLanguage) {
		this.selectedLanguage = selectedLanguage;
	}


	static Class loggerClass;

	/**
	 * On class initialization loggerClass is still null, so this class is loaded by name and the
	 * logger takes its name and the LoggingConstants message bundle.
	 */
	private static final Logger LOGGER = Logger.getLogger(loggerClass == null ? (loggerClass = loadClass("com.ibm.learning.Utils.AdvancedSearchByCourse")).getName() : loggerClass.getName(), LoggingConstants.LOGGING_RESOURCE);

	/**
	 * A ClassNotFoundException is rethrown as NoClassDefFoundError with the original exception
	 * kept as its cause.
	 */
	private static Class loadClass(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {

					throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
