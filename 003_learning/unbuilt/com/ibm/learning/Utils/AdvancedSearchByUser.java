/*
 * Backing bean that turns a thirteen-row advanced user search form into a list of matching users.
 * The dropdown option lists are read from a resource bundle for the view's locale. The form rows
 * are thirteen AdvancedUserSearchBean objects, each resolved lazily from the managed bean of the
 * same name, and only the first is marked active. Both button actions gather every row and run the
 * shared SearchBean. One hands the results to the userHandler and resets its paging; the other
 * hands them to the multi-user picker's handler. Each then records in session and request scope
 * that the advanced view is showing and clears the simple search's started flag.
 */
package com.ibm.learning.Utils;

import com.ibm.learning.test.model.AdvancedUserSearchBean;
import com.ibm.learning.test.model.SearchBean;
import com.ibm.learning.test.model.UserHandler;

import java.text.Collator;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.faces.component.html.HtmlInputHidden;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.portlet.RenderResponse;

/**
 * Backing bean for advanced search for user included picker.
 * 
 */
public class AdvancedSearchByUser extends LearningPageCodeBase {

    /**
     * Page-bound form values: keywordChoice is exposed as keywordCat and option as
     * selectedCategory.
     */
    private String keywordChoice, option, criterion, searchValue, selectedType;

    /**
     * Only the button actions write this field; isStartAdvUserSearch reads the session attribute
     * instead, so the field does not carry the flag between requests.
     */
    private boolean startAdvUserSearch;

    private HtmlInputHidden hiddenNamespace;

    /**
     * One bean per form row, each cached after its first lookup; getAllAdvUserSearchBeans fixes
     * their order as indexes 0 to 12.
     */
    private AdvancedUserSearchBean advUserBean0, advUserBean1, advUserBean2, advUserBean3,
                    advUserBean4, advUserBean5, advUserBean6, advUserBean7, advUserBean8,
                    advUserBean9, advUserBean10, advUserBean11, advUserBean12;

    private SearchBean search;

    private SearchByUser searchByUser;

    private UserHandler userHandler;

    private SelectMultipleUsers multiUsers;

    /**
     * Request-scope key that both search actions set to "true" after running a search.
     */
    private static String SHOW_ADV_USER = "showUserAdv";

    public void setKeywordCat(String cat) {
        keywordChoice = cat;
    }

    public String getKeywordCat() {
        return keywordChoice;
    }

    /**
     * 
     * @return arraylist of criterion options
     */
    public ArrayList getSelectionCriteria() {

        // The localized label is used as both label and value, so the submitted criterion is the
        // translated text of contains, doesNotContain or exactMatch in the current locale.
        ArrayList names = this.getOptionsFromResourceBundle("selectionCriteria");
        ArrayList options = new ArrayList();

        for (int i = 0; i < names.size(); i++) {
            SelectItem s = new SelectItem();
            s.setLabel((String) names.get(i));
            s.setValue((String) names.get(i));
            options.add(s);
        }
        return options;
    }

    /**
     * 
     * @return arraylist of user property options
     */
    public ArrayList getAdvUserSearchOptions() {
        // Values are positional codes, not labels: the thirteen categories become cat0 to cat12,
        // so cat0 is the first-name label and cat12 the skill label. Reordering the list built in
        // getOptionsFromResourceBundle changes what each code means.
        ArrayList names = this.getOptionsFromResourceBundle("categories");

        ArrayList options = new ArrayList();
        for (int i = 0; i < names.size(); i++) {
            SelectItem s = new SelectItem();
            s.setLabel((String) names.get(i));
            s.setValue("cat" + i);
            options.add(s);
        }
        return options;

    }

    /**
     * 
     * @return arraylist of type options
     */
    public ArrayList getTypeOptions() {
        // As with the criteria, label and value are the same localized text.
        ArrayList names = this.getOptionsFromResourceBundle("types");
        ArrayList options = new ArrayList();

        for (int i = 0; i < names.size(); i++) {
            SelectItem s = new SelectItem();
            s.setLabel((String) names.get(i));
            s.setValue((String) names.get(i));
            options.add(s);
        }
        return options;

    }

    /**
     * 
     * @param identifier
     * @return arraylist of options
     */
    public ArrayList getOptionsFromResourceBundle(String identifier) {
        // The bundle is chosen by the view root's locale. An unknown identifier yields an empty
        // list, and a key missing from the bundle makes getString throw MissingResourceException.
        ArrayList options = new ArrayList();
        ResourceBundle labels = ResourceBundle.getBundle("nls.utilsAdvUserSearchResource", FacesContext.getCurrentInstance().getViewRoot().getLocale());

        // The order of these adds is what getAdvUserSearchOptions turns into the cat codes, so
        // keep it stable.
        if (identifier.equals("categories")) {
            String firstName = labels.getString("firstName");
            String lastName = labels.getString("lastName");
            String userID = labels.getString("userID");
            String commonName = labels.getString("commonName");
            String city = labels.getString("city");
            String state = labels.getString("state");
            String country = labels.getString("country");
            String officePhone = labels.getString("officePhone");
            String email = labels.getString("email");
            String organisation = labels.getString("organisation");
            String deptNo = labels.getString("deptNo");
            String role = labels.getString("role");
            String skill = labels.getString("skill");
            options.add(firstName);
            options.add(lastName);
            options.add(userID);
            options.add(commonName);
            options.add(city);
            options.add(state);
            options.add(country);
            options.add(officePhone);
            options.add(email);
            options.add(organisation);
            options.add(deptNo);
            options.add(role);
            options.add(skill);

        } else if (identifier.equals("selectionCriteria")) {

            String contains = labels.getString("contains");
            String doesNotContain = labels.getString("doesNotContain");
            String exactMatch = labels.getString("exactMatch");
            options.add(contains);
            options.add(doesNotContain);
            options.add(exactMatch);

        } else if (identifier.equals("types")) {

            String any = labels.getString("any");
            String course = labels.getString("course");
            String curriculum = labels.getString("curriculum");
            String certificate = labels.getString("certificate");
            options.add(any);
            options.add(course);
            options.add(curriculum);
            options.add(certificate);
        }

        return options;
    }

    public void setSelectedCategory(String option) {
        this.option = option;
    }

    public String getSelectedCategory() {
        return option;
    }

    public void setSelectedCriterion(String crit) {
        criterion = crit;
    }

    public String getSelectedCriterion() {
        return criterion;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public String getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    public boolean isStartAdvUserSearch() {
        // The flag lives in the HTTP session so it survives across requests; a missing attribute
        // counts as false.
        if (getHttpSession().getAttribute("isStartAdvUserSearch") != null)
            return ((Boolean) getHttpSession().getAttribute("isStartAdvUserSearch")).booleanValue();
        return false;
    }

    public void setStartAdvUserSearch(boolean startAdv) {
        // Autoboxed so the flag can be stored as a session attribute, which isStartAdvUserSearch
        // unboxes again.
        Boolean st = startAdv;
        getHttpSession().setAttribute("isStartAdvUserSearch", st);
    }

    /**
     * Action of advanced user search button. Search records with properties
     * matching criterions
     * 
     * @return
     */
    public String advUserSearchBtnAction() {
        //Search according to user selection criteria
        getSearch().advancedUserSearch(getAllAdvUserSearchBeans());

        // This must follow the search call, because getUsersList returns the list that
        // advancedUserSearch has just filled.
        getUserHandler().setUsers(getSearch().getUsersList());
        // Net effect: the field ends up true whatever its earlier value.
        if (!startAdvUserSearch)
            startAdvUserSearch = !startAdvUserSearch;
        // Sets the session copy, which is the one isStartAdvUserSearch reports.
        setStartAdvUserSearch(true);
        // Clears the simple user search's started flag so the two searches are not both marked as
        // started.
        getSearchByUser().setStartUserSearch(false);
        getRequestScope().put(SHOW_ADV_USER, "true");
        //Reset the userHandler firstRowIndex to 0.
        getUserHandler().setFirstRowIndex(0);

        // Returns an empty outcome rather than a named navigation target.
        return "";

    }

    /**
     * @return search bean
     */
    protected SearchBean getSearch() {
        // Resolved once per instance through the #{search} expression and reused by both actions.
        if (search == null) {
            search = (SearchBean) this.getFacesContext().getApplication().createValueBinding("#{search}").getValue(this.getFacesContext());
        }
        return search;
    }

    /**
     * @return pc_SearchByUser
     */
    public SearchByUser getSearchByUser() {
        if (searchByUser == null) {
            searchByUser = (SearchByUser) this.getFacesContext().getApplication().createValueBinding("#{pc_SearchByUser}").getValue(this.getFacesContext());
        }
        return searchByUser;
    }

    /**
     * @return userHandler
     */
    protected UserHandler getUserHandler() {
        if (userHandler == null) {
            // The collator is set only on this first resolution, so a later locale change is not
            // applied to the cached handler.
            userHandler = (UserHandler) this.getFacesContext().getApplication().createValueBinding("#{userHandler}").getValue(this.getFacesContext());
            //ensure using correct locale
            userHandler.setColl(Collator.getInstance(getLocale()));
        }
        return userHandler;
    }

    /**
     * @return advUserBean0
     */
    public AdvancedUserSearchBean getAdvUserBean0() {

        if (advUserBean0 == null) {
            // Only the first row is marked active, and only when it is first resolved; the value
            // is the string "true", not a boolean.
            advUserBean0 = (AdvancedUserSearchBean) this.getFacesContext().getApplication().createValueBinding("#{advUserBean0}").getValue(this.getFacesContext());
            advUserBean0.setActive("true");
        }
        return advUserBean0;
    }

    /**
     * @return advUserBean1
     */
    public AdvancedUserSearchBean getAdvUserBean1() {
        if (advUserBean1 == null) {
            // The other rows are returned as resolved, with no active flag set here.
            advUserBean1 = (AdvancedUserSearchBean) this.getFacesContext().getApplication().createValueBinding("#{advUserBean1}").getValue(this.getFacesContext());

        }
        return advUserBean1;
    }

    /**
     * @return advUserBean2
     */
    public AdvancedUserSearchBean getAdvUserBean2() {
        if (advUserBean2 == null) {
            advUserBean2 = (AdvancedUserSearchBean) this.getFacesContext().getApplication().createValueBinding("#{advUserBean2}").getValue(this.getFacesContext());

        }
        return advUserBean2;
    }

    /**
     * @return advUserBean3
     */
    public AdvancedUserSearchBean getAdvUserBean3() {
        if (advUserBean3 == null) {
            advUserBean3 = (AdvancedUserSearchBean) this.getFacesContext().getApplication().createValueBinding("#{advUserBean3}").getValue(this.getFacesContext());

        }
        return advUserBean3;
    }

    /**
     * @return advUserBean4
     */
    public AdvancedUserSearchBean getAdvUserBean4() {
        if (advUserBean4 == null) {
            advUserBean4 = (AdvancedUserSearchBean) this.getFacesContext().getApplication().createValueBinding("#{advUserBean4}").getValue(this.getFacesContext());

        }
        return advUserBean4;
    }

    /**
     * @return advUserBean5
     */
    public AdvancedUserSearchBean getAdvUserBean5() {
        if (advUserBean5 == null) {
            advUserBean5 = (AdvancedUserSearchBean) this.getFacesContext().getApplication().createValueBinding("#{advUserBean5}").getValue(this.getFacesContext());

        }
        return advUserBean5;
    }

    /**
     * @return advUserBean6
     */
    public AdvancedUserSearchBean getAdvUserBean6() {
        if (advUserBean6 == null) {
            advUserBean6 = (AdvancedUserSearchBean) this.getFacesContext().getApplication().createValueBinding("#{advUserBean6}").getValue(this.getFacesContext());

        }
        return advUserBean6;
    }

    /**
     * @return advUserBean7
     */
    public AdvancedUserSearchBean getAdvUserBean7() {
        if (advUserBean7 == null) {
            advUserBean7 = (AdvancedUserSearchBean) this.getFacesContext().getApplication().createValueBinding("#{advUserBean7}").getValue(this.getFacesContext());

        }
        return advUserBean7;
    }

    /**
     * @return advUserBean8
     */
    public AdvancedUserSearchBean getAdvUserBean8() {
        if (advUserBean8 == null) {
            advUserBean8 = (AdvancedUserSearchBean) this.getFacesContext().getApplication().createValueBinding("#{advUserBean8}").getValue(this.getFacesContext());

        }
        return advUserBean8;
    }

    /**
     * @return advUserBean9
     */
    public AdvancedUserSearchBean getAdvUserBean9() {
        if (advUserBean9 == null) {
            advUserBean9 = (AdvancedUserSearchBean) this.getFacesContext().getApplication().createValueBinding("#{advUserBean9}").getValue(this.getFacesContext());

        }
        return advUserBean9;
    }

    /**
     * @return advUserBean10
     */
    public AdvancedUserSearchBean getAdvUserBean10() {
        if (advUserBean10 == null) {
            advUserBean10 = (AdvancedUserSearchBean) this.getFacesContext().getApplication().createValueBinding("#{advUserBean10}").getValue(this.getFacesContext());

        }
        return advUserBean10;
    }

    /**
     * @return advUserBean11
     */
    public AdvancedUserSearchBean getAdvUserBean11() {
        if (advUserBean11 == null) {
            advUserBean11 = (AdvancedUserSearchBean) this.getFacesContext().getApplication().createValueBinding("#{advUserBean11}").getValue(this.getFacesContext());

        }
        return advUserBean11;
    }

    /**
     * @return advUserBean12
     */
    public AdvancedUserSearchBean getAdvUserBean12() {
        if (advUserBean12 == null) {
            advUserBean12 = (AdvancedUserSearchBean) this.getFacesContext().getApplication().createValueBinding("#{advUserBean12}").getValue(this.getFacesContext());

        }
        return advUserBean12;
    }

    /**
     * @return The array of AdvancedUserSearchBean
     */
    public AdvancedUserSearchBean[] getAllAdvUserSearchBeans(){
        // The size is fixed at thirteen, the same as the number of categories offered in
        // getOptionsFromResourceBundle.
        AdvancedUserSearchBean advUserBeans[] = new AdvancedUserSearchBean[13];
        advUserBeans[0] = getAdvUserBean0();
        advUserBeans[1] = getAdvUserBean1();
        advUserBeans[2] = getAdvUserBean2();
        advUserBeans[3] = getAdvUserBean3();
        advUserBeans[4] = getAdvUserBean4();
        advUserBeans[5] = getAdvUserBean5();
        advUserBeans[6] = getAdvUserBean6();
        advUserBeans[7] = getAdvUserBean7();
        advUserBeans[8] = getAdvUserBean8();
        advUserBeans[9] = getAdvUserBean9();
        advUserBeans[10] = getAdvUserBean10();
        advUserBeans[11] = getAdvUserBean11();
        advUserBeans[12] = getAdvUserBean12();
        return advUserBeans;
    }
    /**
     * Action for adding advanced search user to internal userid list
     * 
     * @return
     */
    public String advIntUserSearchBtnAction() {
        // Runs the search and fills the picker's handler before the view flags are set.
        populateMultiUserBeans();
        if (!startAdvUserSearch)
            startAdvUserSearch = !startAdvUserSearch;
        setStartAdvUserSearch(true);
        getSearchByUser().setStartUserSearch(false);
        getRequestScope().put(SHOW_ADV_USER, "true");

        return "";

    }

    /**
     * Prepare list of users to be shown on add from multiUserPicker
     */
    private void populateMultiUserBeans() {
        // Unlike the other beans, the picker is looked up again on every call rather than cached.
        multiUsers = (SelectMultipleUsers) this.getFacesContext().getApplication().createValueBinding("#{pc_SelectMultipleUsers}").getValue(this.getFacesContext());
        // Falls back to the userResultsHandler bean only when the picker has no handler yet.
        if (multiUsers.getUserHandler() == null)
            multiUsers.setUserHandler((UserHandler) this.getFacesContext().getApplication().createValueBinding("#{userResultsHandler}").getValue(this.getFacesContext()));
        //ensure using correct locale
        multiUsers.getUserHandler().setColl(Collator.getInstance(getLocale()));
        // Every call searches again with the current values of all thirteen rows.
        getSearch().advancedUserSearch(getAllAdvUserSearchBeans());
        multiUsers.getUserHandler().setUsers(getSearch().getUsersList());
        // The search field is non-null here because getSearch on the previous lines has already
        // set it.
        multiUsers.getUserHandler().setUsers(search.getUsersList());
        // The session key carries the namespace, so each portlet instance in a session keeps its
        // own flag. The flag is set only when the search found at least one user and is not
        // cleared here.
        if (getSearch().getUsersList().size() > 0)
            getSessionScope().put("multiUsersSearchStarted" + getNamespace(), Boolean.TRUE);
    }

    /**
     * Get namespace from hiddenNamespace.
     * 
     * @return Namespace
     */
    public String getNamespace() {
        // Takes the text between the first "view" and the first colon of the hidden field's client
        // id: "viewNS1:form:hiddenNamespace" yields indexes 4 to 7, giving "NS1". The first colon
        // must come after that "view" text, or substring throws.
        if (getHiddenNamespace() != null) {
            String clientId = getHiddenNamespace().getClientId(getFacesContext());
            namespace = clientId.substring((clientId.indexOf("view") + 4), clientId.indexOf(":"));
            return namespace;
        }

        namespace = ((RenderResponse) getFacesContext().getExternalContext().getResponse()).getNamespace();
        // Used when no hidden field is found. The external response must be a RenderResponse for
        // this cast to succeed.
        return namespace;
    }

    /**
     * Get input hidden field for namespace.
     * 
     * @return hidden namespace input component.
     */
    private HtmlInputHidden getHiddenNamespace() {
        // The lookup result is cached only once found; while the component is absent, the search
        // runs again on each call.
        if (hiddenNamespace == null)
            hiddenNamespace = (HtmlInputHidden) findComponentInRoot("hiddenNamespace");

        return hiddenNamespace;
    }

}
