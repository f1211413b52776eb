/*
 * Backs a page for choosing several courses at once. It resolves a course list from "#{courses}"
 * and a course handler from "#{courseHandler}" through Faces value bindings, and caches both in
 * fields. Sorting, paging and scrolling of the results table are all passed to the handler. A
 * single hidden input carries either a column index or a row count into sortColumnBy and
 * showNoOfUserRows, so the page must set that input's value before it triggers either action. The
 * course list is also turned into select items for a list box, and component getters look up view
 * components by id and cache them.
 */
package com.ibm.learning.Utils;

import com.ibm.faces.component.html.HtmlPanelBox;
import com.ibm.faces.component.html.HtmlScriptCollector;
import com.ibm.learning.test.model.CourseBean;
import com.ibm.learning.test.model.CourseHandler;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.UINamingContainer;
import javax.faces.component.UISelectItems;
import javax.faces.component.html.HtmlForm;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlPanelGrid;
import javax.faces.model.DataModel;
import javax.faces.model.SelectItem;

public class SelectMultipleCourses extends LearningPageCodeBase {

    public static final String HIDDEN_LIST = "hiddenMultiple";

    /**
     * Default sizes for the list box and the text input, read by the view through the getters and
     * open to override through the setters.
     */
    protected int listboxSize = 23;
    protected int inputSize = 50;

    // 'enum' used to maintain state information related to the panel.
    protected String panel;
    protected String panelId;
    protected String view;
    protected String newView;

    /**
     * Set the first time getCourseHandler runs and reused for the rest of this instance's life, so
     * the sorting, paging and scrolling methods all work on the same handler.
     */
    protected CourseHandler handler;
    protected List multiList;

    /**
     * Starts false, and this class has no setter for it, so isAllowEveryone returns false unless a
     * subclass assigns the field.
     */
    protected boolean allowEveryone = false;

    // holds the value of all three buttons
    protected String btnAddSelected;
    protected String btnAddEveryone;
    protected String btnRemove;

    // Values of the selection inputs
    protected String hiddenMultiple;
    protected String lboxSelectedUsers;

    // object reference for the checkbox in the column header
    protected String topCb;

    // encapsulates all the hidden html inputs as an object.
    private HtmlInputHidden hiddenParam;

    protected UISelectItems selectItemCourses;

    protected HtmlScriptCollector scriptCollector1;

    protected HtmlForm frmSelectMulti;

    protected String tblUserResults;

    protected HtmlPanelBox smuTop;

    protected HtmlPanelBox smuPage;

    protected UINamingContainer sviewSelectMulti;

    protected HtmlPanelGrid grid1;

    protected HtmlPanelBox smuFnl;

    protected HtmlPanelBox smuFnl2;

    public List getMultiList() {
        if (multiList == null) {
            // If the binding gives null, the field stays null and the lookup runs again on the
            // next call.
            multiList = (List) getFacesContext().getApplication().createValueBinding("#{courses}").getValue(
                    getFacesContext());
        }
        return multiList;
    }

    public boolean isAllowEveryone() {
        return allowEveryone;
    }

    public CourseHandler getCourseHandler() {
        if (handler == null) {
            handler = (CourseHandler) getFacesContext().getApplication().createValueBinding("#{courseHandler}").getValue(
                    getFacesContext());
            // The collator is built from the locale in effect on the first resolution, so the
            // handler's sorts follow that locale's text ordering. It is not rebuilt while this
            // instance keeps the cached handler.
            handler.setColl(Collator.getInstance(getLocale()));
        }

        return handler;
    }

    /**
     * @param handler
     */
    public void setCourseHandler(CourseHandler handler) {
        // Writes the handler to wherever "#{courseHandler}" resolves, not to the cached field, so
        // later getCourseHandler calls on this instance still return the handler cached earlier,
        // if any.
        getFacesContext().getApplication().createValueBinding("#{courseHandler}").setValue(getFacesContext(), handler);
    }

    public int getInputSize() {
        return inputSize;
    }

    public void setInputSize(int inputSize) {
        this.inputSize = inputSize;
    }

    public int getListboxSize() {
        return listboxSize;
    }

    public void setListboxSize(int listboxSize) {
        this.listboxSize = listboxSize;
    }

    public String getNewView() {
        return newView;
    }

    public void setNewView(String newView) {
        this.newView = newView;
    }

    public String getPanel() {
        return panel;
    }

    public void setPanel(String panel) {
        this.panel = panel;
    }

    public String getPanelId() {
        return panelId;
    }

    public void setPanelId(String panelId) {
        this.panelId = panelId;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    // ///////////////////////////////////
    //	
    // Data scrolling table for course selection
    //	
    // ///////////////////////////////////

    // Sort the course list by the requested column
    public String sortColumnBy() {
        // The hidden input must hold a decimal integer such as "2", which becomes column index 2.
        // Null or non-numeric text makes the Integer constructor throw NumberFormatException
        // before any sorting is done.
        String col = (String) getHiddenParam().getValue();
        int colIndex = new Integer(col).intValue();
        getCourseHandler().sortColumnBy(colIndex);
        return "";
    }

    /**
     * Paging values are read straight from the handler on each call, so they reflect the last
     * sort, scroll or page-size change.
     */
    public int getNoOfRows() {
        return getCourseHandler().getNoOfRows();
    }

    public int getFirstRowIndex() {

        return getCourseHandler().getFirstRowIndex();
    }

    public DataModel getSortedModel() {
        return getCourseHandler().getSortedModel();
    }

    /**
     * @return Returns the btnAddSelected.
     */
    public String getBtnAddSelected() {
        return btnAddSelected;
    }

    /**
     * @param btnAddSelected
     *            Sets the btnAddSelected.
     */
    public void setBtnAddSelected(String btnAddSelected) {
        this.btnAddSelected = btnAddSelected;
    }

    public String getBtnAddEveryone() {
        return btnAddEveryone;
    }

    /**
     * @param addEveryone
     */
    public void setBtnAddEveryone(String addEveryone) {
        this.btnAddEveryone = addEveryone;
    }

    public String getBtnRemove() {
        return btnRemove;
    }

    /**
     * @param remove
     */
    public void setBtnRemove(String remove) {
        this.btnRemove = remove;
    }

    /**
     * @return Returns the hiddenMultiple.
     */
    public String getHiddenMultiple() {
        return hiddenMultiple;
    }

    /**
     * @param hiddenDivies
     *            The hiddenMultiple to set.
     */
    public void setHiddenMultiple(String hiddenDivies) {
        this.hiddenMultiple = hiddenDivies;
    }

    /**
     * @return Returns the lboxSelectedUsers.
     */
    public String getLboxSelectedUsers() {
        return lboxSelectedUsers;
    }

    /**
     * @param lboxSelectedUsers
     *            The lboxSelectedUsers to set.
     */
    public void setLboxSelectedUsers(String lboxSelectedUsers) {
        this.lboxSelectedUsers = lboxSelectedUsers;
    }

    /**
     * @return Returns the topCb.
     */
    public String getTopCb() {
        return topCb;
    }

    /**
     * @param topCb
     *            The topCb to set.
     */
    public void setTopCb(String topCb) {
        this.topCb = topCb;
    }

    // Need to know if scroll needs to be applied
    public boolean isScrollPreviousDisabled() {
        return getCourseHandler().isScrollPreviousDisabled();
    }

    public boolean isScrollNextDisabled() {
        return getCourseHandler().isScrollNextDisabled();
    }

    public boolean isScrollLastDisabled() {
        return getCourseHandler().isScrollLastDisabled();
    }

    public boolean isScrollFirstDisabled() {
        return getCourseHandler().isScrollFirstDisabled();
    }

    // Scrolling is delegated to the course handler
    public String scrollFirst() {
        // Each scroll action returns the handler's outcome string unchanged as the action's
        // result.
        return getCourseHandler().scrollFirst();
    }

    public String scrollLast() {
        return getCourseHandler().scrollLast();
    }

    public String scrollNext() {
        return getCourseHandler().scrollNext();
    }

    public String scrollPrevious() {
        return getCourseHandler().scrollPrevious();
    }

    // Number of rows preferred to show per page of data
    public String showNoOfUserRows() {

        // Reads the same hidden input that sortColumnBy uses, but here its value is the number of
        // rows per page. The value -1 means show all rows.
        String noOfRows = (String) getHiddenParam().getValue();
        int rows = new Integer(noOfRows).intValue();

        // Get the course handler
        CourseHandler courseHandler = getCourseHandler();

        // Show all rows
        if (rows == -1) {
            // For example, a model with 37 rows gives 37 rows per page and a first index of 0, so
            // the whole list fits on one page.
            courseHandler.setNoOfRows(courseHandler.getModel().getRowCount());
            courseHandler.setFirstRowIndex(0);
        }

        // Keep track of the table row index via the model index
        else {
            // Set the number of rows per page
            courseHandler.setNoOfRows(rows);

            // Keep track of the first row index of data on the page
            courseHandler.setFirstRowIndex(courseHandler.getModel().getRowIndex());
        }
        return "";
    }

    /**
     * Looked up once by the id "hiddenParam" and then cached. If it is not found, the field stays
     * null and the lookup is repeated on the next call.
     */
    protected HtmlInputHidden getHiddenParam() {
        if (hiddenParam == null) {
            hiddenParam = (HtmlInputHidden) findComponentInRoot("hiddenParam");
        }
        return hiddenParam;
    }

    /**
     * Builds a new list on every call, in the same order as the course list. Each item's value is
     * the course oid and its label is the course name. If the course list resolves to null, an
     * empty list is returned.
     */
    public List getSelectItemCourses() {
        List courseList = getMultiList();
        List items = new ArrayList();

        if (null != courseList) {
            for (Iterator iter = courseList.iterator(); iter.hasNext();) {
                CourseBean element = (CourseBean) iter.next();
                items.add(new SelectItem(element.getMCourseOid(), element.getMCourseName()));
            }
        }
        return items;
    }

    /**
     * Like the other component getters below, this caches the component found under its id after
     * the first successful lookup, so every later call returns that same component instance.
     */
    protected HtmlScriptCollector getScriptCollector1() {
        if (scriptCollector1 == null) {
            scriptCollector1 = (HtmlScriptCollector) findComponentInRoot("scriptCollector1");
        }
        return scriptCollector1;
    }

    protected HtmlForm getFrmSelectMulti() {
        if (frmSelectMulti == null) {
            frmSelectMulti = (HtmlForm) findComponentInRoot("frmSelectMulti");
        }
        return frmSelectMulti;
    }

    /**
     * Unlike the component getters, this returns a plain String field that is never looked up in
     * the view.
     */
    protected String getTblUserResults() {

        return tblUserResults;
    }

    protected HtmlPanelBox getSmuTop() {
        if (smuTop == null) {
            smuTop = (HtmlPanelBox) findComponentInRoot("smuTop");
        }
        return smuTop;
    }

    protected HtmlPanelBox getSmuPage() {
        if (smuPage == null) {
            smuPage = (HtmlPanelBox) findComponentInRoot("smuPage");
        }
        return smuPage;
    }

    protected UINamingContainer getSviewSelectMulti() {
        if (sviewSelectMulti == null) {
            sviewSelectMulti = (UINamingContainer) findComponentInRoot("sviewSelectMulti");
        }
        return sviewSelectMulti;
    }

    protected HtmlPanelGrid getGrid1() {
        if (grid1 == null) {
            grid1 = (HtmlPanelGrid) findComponentInRoot("grid1");
        }
        return grid1;
    }

    protected HtmlPanelBox getSmuFnl() {
        if (smuFnl == null) {
            smuFnl = (HtmlPanelBox) findComponentInRoot("smuFnl");
        }
        return smuFnl;
    }

    protected HtmlPanelBox getSmuFnl2() {
        if (smuFnl2 == null) {
            smuFnl2 = (HtmlPanelBox) findComponentInRoot("smuFnl2");
        }
        return smuFnl2;
    }

    /**
     * A new Date is made on each call, so the page shows the time at which it was rendered.
     */
    public Date getLocalDate() {
        return new Date();
    }

}
