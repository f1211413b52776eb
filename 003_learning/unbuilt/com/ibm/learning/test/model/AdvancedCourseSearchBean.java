/*
 * Holds the state of an advanced course search form and derives, from the custom field list handed
 * to it, the subset that offers a pick list. setCustomFields stores the full list of
 * CustomFieldBean objects and at once rebuilds the filtered list, the name-keyed filtered map and
 * their count. A category such as "custom2" is resolved through namesList by index to a field
 * name, and that name is then looked up in the filtered map to fetch the field's values. namesList
 * must be set before any category is resolved, and custom fields must be set before the filtered
 * map is read.
 */
package com.ibm.learning.test.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.faces.model.SelectItem;

public class AdvancedCourseSearchBean
{
    
    private String category;
    
    private String criteria;
    
    private String searchItem;
    
    private String selectedType;
    
    private String selectedDateCriteria;
    
    private Date date;
    
    private String selectedCustomValue;
    
    private String selectedCustomText;
    
    /**
     * Full, unfiltered list of CustomFieldBean objects; setting it through setCustomFields keeps
     * the filtered list, map and count in step with it.
     */
    private ArrayList customFields;
    
    /**
     * Filtered fields keyed by field name; when two such fields share a name, only the later one
     * is kept here.
     */
    private HashMap filteredFieldsMap;
    
    private ArrayList filteredFieldsList;
    
    /**
     * Size of filteredFieldsList, not of customFields.
     */
    private int numCustomFields;
    
    private String active;
    
    private int rowNumber;
    
    private int counter = 0;
    
    //names list
    private ArrayList namesList;
    
    /**
     * Starts empty rather than null.
     */
    private String selectedLanguage = "";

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

   
    public void setSelectedDateCriteria(String selectedDateCriteria) {
        this.selectedDateCriteria = selectedDateCriteria;
    }

    public String getSelectedDateCriteria() {
        return selectedDateCriteria;
    }

    public String getSelectedCustomValue() {
        return selectedCustomValue;
    }

    public void setSelectedCustomValue(String selectedCustomValue) {
        this.selectedCustomValue = selectedCustomValue;
    }
   
    /**
     * Rebuilds the filtered state from scratch, making a new list and map on each call, so fields
     * dropped from customFields vanish from both. A null or empty customFields gives an empty
     * list, an empty map and a count of 0. Two type-2 fields with the same name both stay in the
     * list and count, but the map keeps only the later one: with A(type 2), B(type 1), A(type 2)
     * the count is 2 and the map has one entry.
     */
    public void populateFilteredCustomFields() {
        ArrayList fieldsList = getCustomFields();
        ArrayList filteredList = new ArrayList();
        // This local map shadows the field of the same name; the field is replaced only at the
        // end.
        HashMap filteredFieldsMap = new HashMap();
        if (fieldsList!= null && fieldsList.size() > 0) {
            for (Iterator it = fieldsList.iterator(); it.hasNext();) {
                CustomFieldBean tempBean = (CustomFieldBean)it.next();
                // keep only custom fields of type 2
                if (tempBean.getType() == 2) {
                    filteredList.add(tempBean);
                    filteredFieldsMap.put(tempBean.getName(), tempBean);
                }
            }
        }
   
    filteredList.trimToSize();
    // The three setters run together so that list, map and count always describe the same pass.
    this.setFilteredFieldsList(filteredList);
    this.setFilteredFieldsMap(filteredFieldsMap);
    this.setNumCustomFields(filteredList.size());
    }
    
//     get custom list
    public ArrayList getCustomFieldList() {
        // Returns the pick-list values of the custom field the category points to, or five
        // placeholder items when there is none. For category "custom1" with namesList [Cost,
        // Region], the name is Region, and if Region is a type-2 field its getValues() result is
        // returned as is.
        HashMap map = getFilteredFieldsMap();
        String type = this.getCategory();
        // name stays empty when the category is null, and the null check in the condition below
        // then short-circuits before the map is touched.
        String name = new String();
        if (type != null) {
          name = this.getCustomFieldName(type); //handles null pointer exception
        }
        
        // Only categories starting with "cus" can select a field; any other category, or a name
        // that is not a filtered field, falls through to the placeholders.
        if ( (type != null) && type.startsWith("cus") && map.containsKey(name) ) { //does list populated by admin type custom field exist?
            // Resolves the name a second time, giving the same value as name above.
            CustomFieldBean bean = (CustomFieldBean)map.get(this.getCustomFieldName(type));
            return bean.getValues();
        }
        else {
            // Placeholders carry the values customElement0 to customElement4 and the labels Filler
            // 0 to Filler 4.
            ArrayList blanksList = new ArrayList();
            for (int i=0;i<5;i++) {
                blanksList.add(new SelectItem("customElement"+i, "Filler " + i));
            }
            blanksList.trimToSize();
            return blanksList;
            }
        
    }
    
    /**
     * Finds the largest values count among the filtered fields by gathering the counts, sorting
     * them ascending and taking the last one. Counts 3, 7 and 2 sort to 2, 3, 7 and give 7.
     */
    private int getLongestCustomListLength()
    {
        HashMap map = getFilteredFieldsMap();
        ArrayList returnArray = new ArrayList();
        ArrayList strings = new ArrayList(map.values());
        
        for (int i=0;i<map.size();i++) {
            CustomFieldBean bean = (CustomFieldBean)strings.get(i);
            returnArray.add(i, new Integer(bean.getValues().size()));
        }   
        returnArray.trimToSize();
        Collections.sort(returnArray);
        int result = ((Integer) returnArray.get(returnArray.size()-1)).intValue();
        return result;
    }
    
    
    /**
     * Counts the unfiltered customFields, not just the fields that have a pick list.
     */
    public int getNoOfListCustomFields() {
        return (customFields.size());
    }
    
    public ArrayList getCustomFields() {
        return customFields;
    }
    
    public CustomFieldBean[] getCustomFieldsArray() {
        return (CustomFieldBean[])customFields.toArray(new CustomFieldBean[customFields.size()]);
    }

    /**
     * Setting the list always triggers refiltering, so the derived list, map and count are current
     * after this call.
     */
    public void setCustomFields(ArrayList customFields) {
        this.customFields = customFields;
        populateFilteredCustomFields();
    }

    public int getNumCustomFields() {
        return numCustomFields;
    }

    public void setNumCustomFields(int numCustomFields) {
        this.numCustomFields = numCustomFields;
    }

    public HashMap getFilteredFieldsMap()
    {
        return filteredFieldsMap;
    }
    

    public void setFilteredFieldsMap(HashMap filteredFieldsMap)
    {
        this.filteredFieldsMap = filteredFieldsMap;
    }

    public ArrayList getFilteredFieldsList()
    {
        return filteredFieldsList;
    }

    public void setFilteredFieldsList(ArrayList filteredFieldsList)
    {
        this.filteredFieldsList = filteredFieldsList;
    }

    public String getActive() {
        return active;
    }
    
    public void setActive(String active) {
        this.active = active;
    }
 
    public int getRowNumber()
    {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber)
    {
        this.rowNumber = rowNumber;
    }

    /**
     * @return Returns the names list.
     */
    
    public ArrayList getNamesList()
    {
        return namesList;
    }

    /**
     * @param namesList The names list to set.
     */
    public void setNamesList(ArrayList namesList)
    {
        this.namesList = namesList;
    }
    
    
    
    
    /**
     * Maps a category of the form "custom" + i to the i-th entry of namesList by trying each index
     * from 0 to size - 1. For "custom0" and namesList [Cost] the result is Cost; an empty
     * category, an index past the end of the list or any other text yields an empty string.
     */
    public String getCustomFieldName(String type) {
        ArrayList nameList = getNamesList();
        if (!type.equals("")) {
           for (int i=0;i<nameList.size();i++) {
               if ((type).equals("custom"+ i)) {
                   return (String)nameList.get(i);
               }
            
               
           }
        }
        return "";
    }
    
    /**
     * Searches the full customFields, not only type-2 fields, and stops at the first field whose
     * name matches, returning its default value. An unset list or no match gives an empty string.
     */
    public String getDefaultCustomFieldValue(String name) {
        String result = "";
        if (customFields != null) { //null pointer check
            for (Iterator it = customFields.iterator();it.hasNext();) {
                CustomFieldBean bean = (CustomFieldBean)it.next();
                if (bean.getName().equals(name)) {
                    result = bean.getDefaultValue();
                    break;
                }
            }   
        }
        return result;
        
    }

    public String getSelectedCustomText() {
        return selectedCustomText;
    }

    public void setSelectedCustomText(String selectedCustomText) {
        this.selectedCustomText = selectedCustomText;
    }
    
    /**
     * True only when the category resolves to the name of a type-2 field in the filtered map.
     */
    public boolean selectedCFUsesList(String type) {
        String selectedCFName = this.getCustomFieldName(type);
        HashMap map = getFilteredFieldsMap();
        if (map.containsKey(selectedCFName)) {
            return true;
        }
        else
            return false;
    }

    public String getSelectedLanguage()
    {
        return selectedLanguage;
    }

    public void setSelectedLanguage(String selectedLanguage)
    {
        this.selectedLanguage = selectedLanguage;
    }
    
}
