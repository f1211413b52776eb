package com.ibm.learning.test.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import javax.faces.model.SelectItem;

public class AdvancedCourseSearchBean {
	private String category;
	private String criteria;
	private String searchItem;
	private String selectedType;
	private String selectedLanguage = "";
	private String selectedDateCriteria;
	private Date date;
	/*****This is the selected Value for the custom field functionality*****/
	private String selectedCustomValue;
	/*****This is the selected Text for the custom field functionality*****/
	private String selectedCustomText;
	/*****ArrayList of all custom fields*****/
	private ArrayList customFields;
	/*****Map of the list fields, keyed by field name; rebuilt whenever customFields changes****/
	private HashMap filteredFieldsMap;
	private ArrayList filteredFieldsList;
	private int numCustomFields;
	private String active;
	private int rowNumber;
	private ArrayList namesList;
	private int counter = 0;
	
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getCriteria() {
		return criteria;
	}
	public void setCriteria(String criteria) {
		this.criteria = criteria;
	}

	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	
	
	public String getSearchItem() {
		return searchItem;
	}

	public void setSearchItem(String searchItem) {
		this.searchItem = searchItem;
	}

	public String getSelectedType() {
		return selectedType;
	}
	public void setSelectedType(String selectedType) {
		this.selectedType = selectedType;
	}
	
	public String getSelectedLanguage() {
		return selectedLanguage;
	}
	public void setSelectedLanguage(String selectedLanguage) {
		this.selectedLanguage = selectedLanguage;
	}
	
	public String getSelectedDateCriteria() {
		return selectedDateCriteria;
	}
	public void setSelectedDateCriteria(String selectedDateCriteria) {
		this.selectedDateCriteria = selectedDateCriteria;
	}
	
	/*****This is the selected Value for the custom field functionality*****/
	public String getSelectedCustomValue() {
		return selectedCustomValue;
	}
	public void setSelectedCustomValue(String selectedCustomValue) {
		this.selectedCustomValue = selectedCustomValue;
	}
	
	/*****
	  Method: this will be called whenever the bean gets a new list of the custom fields
	  		through the setCustomFields method. It iterates over the entire list once and
	  		keeps the fields of type 2, both in a list and in a map keyed by field name.
	*/
	public void populateFilteredCustomFields(){
		ArrayList local = this.getCustomFields();
		ArrayList temp = new ArrayList();
		HashMap tempHashMap = new HashMap();
		// A null or empty customFields still replaces the list and map with empty ones and sets
		// numCustomFields to 0, so stale entries from an earlier list never survive.
		if (local != null && local.size() > 0){
			for (int i = 0; i < local.size();i++){
				CustomFieldBean fieldBean = (CustomFieldBean)local.get(i);							
				// Only fields whose type is 2 are kept; these are the fields that
				// getCustomFieldList and selectedCFUsesList treat as list fields.
				if (fieldBean.getType() == 2){
					temp.add(fieldBean);
					/*****Map entry with the field name as key*****/
					tempHashMap.put(fieldBean.getName(),fieldBean);					
				}
			}
		}
		temp.trimToSize();
		// The list, map and count are set together so they always describe the same customFields.
		this.setFilteredFieldsList(temp);
		this.setFilteredFieldsMap(tempHashMap);
		this.setNumCustomFields(temp.size());
	}
	
	/*****
	  method: this method is used when displaying the list on the jsp. It takes the currently selected
	  			category and returns the values of that custom field, or five filler items otherwise.
	*/
	public ArrayList getCustomFieldList(){
		HashMap temp = this.getFilteredFieldsMap();
		String key = this.getCategory();
		
		String tempName = new String();
		/*****category is null when the page is first loaded*****/
		if (key != null){
		tempName = this.getCustomFieldName(key);
		}
		
		// The values are returned only for a "cus" key that maps through namesList to a name in
		// the filtered map; anything else falls through to the filler items.
		if ((key != null) && (key.startsWith("cus")) 
						&& (temp.containsKey(tempName))){						
			return ((CustomFieldBean)temp.get(tempName)).getValues();
		}
		
		ArrayList defaultList = new ArrayList();
		// Five placeholder items, e.g. value "customElement0" with label "Filler 0", up to
		// "customElement4" / "Filler 4".
		for (int i = 0; i < 5; i ++){
			defaultList.add(new SelectItem("customElement"+i,"Filler " + i));
		}
		defaultList.trimToSize();
			
		return defaultList;
	}
	
	/*****Returns the largest number of values among the filtered custom fields*****/
	private int getLongestCustomListLength(){
		HashMap temp = this.getFilteredFieldsMap();
		ArrayList tempLengths = new ArrayList();
		ArrayList realTemp = new ArrayList(temp.values());		
		// Looping to the map size is correct because realTemp holds exactly the map's values.
		for (int i = 0; i < temp.size(); i ++){
			CustomFieldBean tempBean = (CustomFieldBean)realTemp.get(i);
			tempLengths.add(i,new Integer (tempBean.getValues().size()));
		}
		tempLengths.trimToSize();		
		// After an ascending sort the last element is the largest length; for values lists of
		// sizes 3, 7 and 2 the result is 7.
		Collections.sort(tempLengths);
		
		// An empty filtered map leaves tempLengths empty, and get(-1) then throws.
		Integer tempInt = (Integer)tempLengths.get(tempLengths.size() - 1);		
		return tempInt.intValue();
	}
	
	public int getNoOfListCustomFields(){
		return this.customFields.size();		
	}
	public ArrayList getCustomFields() {
		return customFields;
	}
	
	public CustomFieldBean[] getCustomFieldsArray(){
		// The typed array argument makes toArray return CustomFieldBean[], so the cast holds as
		// long as every element is a CustomFieldBean.
		return (CustomFieldBean[])this.customFields.toArray(new CustomFieldBean[this.customFields.size()]);		
	}
	public void setCustomFields(ArrayList customFields) {
		this.customFields = customFields;
		this.populateFilteredCustomFields();
	}
	public int getNumCustomFields() {
		return numCustomFields;
	}
	public void setNumCustomFields(int numCustomFields) {
		this.numCustomFields = numCustomFields;
	}
	public HashMap getFilteredFieldsMap() {
		return filteredFieldsMap;
	}
	public void setFilteredFieldsMap(HashMap filteredFieldsMap) {
		this.filteredFieldsMap = filteredFieldsMap;
	}
	public ArrayList getFilteredFieldsList() {
		return filteredFieldsList;
	}
	public void setFilteredFieldsList(ArrayList filteredFieldsList) {
		this.filteredFieldsList = filteredFieldsList;
	}
	public String getActive() {
		return active;
	}
	public void setActive(String active) {
		this.active = active;
	}
	public int getRowNumber() {
		return rowNumber;
	}
	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}
	
	/**
	 * Maps a key of the form "customN" to the Nth entry of the names list,
	 * so the value can be shown by name while the key is used for selection.
	 * Returns an empty string when no entry matches.
	 */
	public String getCustomFieldName(String selectedIndex){
		ArrayList temp = this.getNamesList();
		// A null selectedIndex throws here, so callers must pass a non-null key.
		if (!selectedIndex.equals("")){
			// Only indexes below namesList.size() can match; "custom5" with three names returns
			// "".
			for (int i = 0; i < temp.size(); i ++){
				// The match is exact, so "custom01" does not map to entry 1.
				if (selectedIndex.equals("custom" + i)){
					return (String)temp.get(i);
				}
			}
		}
		return "";
	}
	
	public ArrayList getNamesList() {
		return namesList;
	}
	public void setNamesList(ArrayList namesList) {
		this.namesList = namesList;
	}

	/**
	 * @return Returns the selectedCustomText.
	 */
	public String getSelectedCustomText() {
		return selectedCustomText;
	}
	/**
	 * @param selectedCustomText The selectedCustomText to set.
	 */
	public void setSelectedCustomText(String selectedCustomText) {
		this.selectedCustomText = selectedCustomText;
	}
	
	/*****
	  This method will return true if the given category is a list field
	  *****/
	public boolean selectedCFUsesList(String category){
		// A key with no matching name gives "", which matches only if a list field is actually
		// named "".
		String fieldName = this.getCustomFieldName(category);
		//pull the map of list fields
		HashMap list = this.getFilteredFieldsMap();
		return list.containsKey(fieldName);
	}
}
