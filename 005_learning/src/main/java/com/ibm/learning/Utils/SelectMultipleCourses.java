package com.ibm.learning.Utils;

import com.ibm.faces.component.html.HtmlPanelBox;
import com.ibm.faces.component.html.HtmlScriptCollector;
import com.ibm.learning.test.model.CourseHandler;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.UINamingContainer;
import javax.faces.component.UISelectItems;
import javax.faces.component.html.HtmlForm;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlPanelGrid;
import javax.faces.model.DataModel;
import javax.faces.model.SelectItem;

/**
 * Page code for choosing several courses: lists courses through a sortable, pageable table kept by
 * the course handler.
 */
public class SelectMultipleCourses extends LearningPageCodeBase {

	// the id of the listbox that will hold final selections
	public static final String HIDDEN_LIST = "hiddenMultiple";

	protected int listboxSize = 23;

	protected int inputSize = 50;
	
	// id of panelbox container of this control
	protected String panel;
	
	// id of parent container of 'panel' to refresh
	protected String panelId;
	
	// view containing the panel to refresh
	protected String view;
	
	// new view that might have to be created if it doesn't exist
	protected String newView;

	protected CourseHandler handler;

	protected List multiList;

	protected boolean allowEveryone = false;

	protected String btnAddSelected;

	protected String btnAddEveryone;

	protected String btnRemove;

	protected String hiddenMultiple;

	protected String lboxSelectedUsers;

	protected String topCb;

	private HtmlInputHidden hiddenParam;
	
	protected UISelectItems selectItemCourses;
	
	protected HtmlScriptCollector scriptCollector1;
	
	protected HtmlForm frmSelectMulti;
	
	// table
	protected String tblUserResults;
	
	// title panel top
	protected HtmlPanelBox smuTop;

	// smu page panel
	protected HtmlPanelBox smuPage;
	
	protected UINamingContainer sviewSelectMulti;
	
	protected HtmlPanelGrid grid1;
	
	protected HtmlPanelBox smuFnl;
		
	protected HtmlPanelBox smuFnl2;
	
	
	public SelectMultipleCourses() {}

	/**
	 * Initialise list
	 * 
	 * @return List of courses
	 */
	public List getMultiList() {
		if (multiList == null) {
			// Resolved once; each element is expected to be a String array of value then label.
			multiList = (List) getFacesContext().getApplication().createValueBinding("#{courses}").getValue(getFacesContext());
		}
		return multiList;
	}

	public boolean isAllowEveryone() {
		return allowEveryone;
	}

	/**
	 * Handler "CourseHandler" provide scrolling by column and store list of courses
	 * 	 
	 * @return CourseHandler
	 */
	public CourseHandler getCourseHandler() {
		if (handler == null) {
			handler = (CourseHandler) getFacesContext().getApplication()
					.createValueBinding("#{courseHandler}").getValue(
							getFacesContext());
			// Sorting uses a collator for the request locale, set only when the handler is first
			// obtained.
			handler.setColl(Collator.getInstance(getLocale()));
		}
		return handler;
	}

	/**
	 * @param handler
	 */
	public void setCourseHandler(CourseHandler handler) {
		// Replaces the handler held by the binding but not the cached field, so this bean keeps
		// using whichever handler it already resolved.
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

	public String sortColumnBy() {
		// The column index comes from the hidden input; an empty or non-numeric value throws
		// NumberFormatException.
		int index = new Integer((String) getHiddenParam().getValue())
				.intValue();
		getCourseHandler().sortColumnBy(index);
		return "";// refresh page
	}

	public int getNoOfRows() {
		return getCourseHandler().getNoOfRows();
	}

	public int getFirstRowIndex() {
		return getCourseHandler().getFirstRowIndex();
	}

	public DataModel getSortedModel() {
		return getCourseHandler().getSortedModel();
	}
   

	public String getBtnAddSelected() {
		return btnAddSelected;
	}

	public void setBtnAddSelected(String btnAddSelected) {
		this.btnAddSelected = btnAddSelected;
	}

	public String getBtnAddEveryone() {
		return btnAddEveryone;
	}

	public void setBtnAddEveryone(String btnAddEveryone) {
		this.btnAddEveryone = btnAddEveryone;
	}

	public String getBtnRemove() {
		return btnRemove;
	}

	public void setBtnRemove(String btnRemove) {
		this.btnRemove = btnRemove;
	}

	public String getHiddenMultiple() {
		return hiddenMultiple;
	}

	public void setHiddenMultiple(String hiddenMultiple) {
		this.hiddenMultiple = hiddenMultiple;
	}

	public String getLboxSelectedUsers() {
		return lboxSelectedUsers;
	}

	public void setLboxSelectedUsers(String lboxSelectedUsers) {
		this.lboxSelectedUsers = lboxSelectedUsers;
	}

	public String getTopCb() {
		return topCb;
	}

	public void setTopCb(String topCb) {
		this.topCb = topCb;
	}

	// enable/disable scroll buttons
	public boolean isScrollPreviousDisabled() {
		return getCourseHandler().isScrollPreviousDisabled();
	}

	// enable/disable scroll buttons
	public boolean isScrollNextDisabled() {
		return getCourseHandler().isScrollNextDisabled();
	}

	// enable/disable scroll buttons
	public boolean isScrollLastDisabled() {
		return getCourseHandler().isScrollLastDisabled();
	}

	// enable/disable scroll buttons
	public boolean isScrollFirstDisabled() {
		return getCourseHandler().isScrollFirstDisabled();
	}

	// handle button actions

	/**
	 * Moves to the first row in the model, ie. 0
	 * 
	 * @return String which events return -- used to refresh the view
	 */
	public String scrollFirst() {
		return getCourseHandler().scrollFirst();
	}

	/**
	 * Moves to the last row in the model
	 * 
	 * @return String which events return -- used to refresh the view
	 */
	public String scrollLast() {
		return getCourseHandler().scrollLast();
	}

	/**
	 * Moves to the next row in the model, re-computing the displayed rows
	 * 
	 * @return String which events return -- used to refresh the view
	 */
	public String scrollNext() {
		return getCourseHandler().scrollNext();
	}

	/**
	 * Moves to the previous row in the model, re-computing the displayed rows
	 * 
	 * @return String which events return -- used to refresh the view
	 */
	public String scrollPrevious() {
		return getCourseHandler().scrollPrevious();
	}

	/**
	 * Called on request to set the number of rows to display. Composite:dataTable2 specified as attribute onScrollSizeClick.
	 * 
	 * @return Empty string
	 */
	public String showNoOfUserRows() {
		// The hidden input carries the row count; -1 means show every row.
		int noOfRows = new Integer((String) getHiddenParam().getValue())
				.intValue();

		CourseHandler handler = this.getCourseHandler();
		if (noOfRows == -1) {
			// For -1, the page size equals the total rows, for example 40 courses shows all 40,
			// starting at row 0.
			handler.setNoOfRows(handler.getModel().getRowCount());
			handler.setFirstRowIndex(0);
		} else {
			handler.setNoOfRows(noOfRows);
			// Otherwise the first row shown is the model's current row index.
			handler.setFirstRowIndex(handler.getModel().getRowIndex());
		}

		return "";// refresh page
	}
	
	protected HtmlInputHidden getHiddenParam() {
		if (hiddenParam == null) {
			hiddenParam = (HtmlInputHidden) findComponentInRoot("hiddenParam");
		}
		return hiddenParam;
	}
	
	public List getSelectItemCourses()
    {
        List multiList = this.getMultiList();      
        List list = new ArrayList(); 

        // A null course list yields an empty selection list instead of failing.
        if (multiList != null) {
           
            // Each entry must be a String array of at least two items, element 0 the value and
            // element 1 the label; anything else throws ClassCastException or
            // ArrayIndexOutOfBoundsException.
            for(Iterator it = multiList.iterator(); it.hasNext();) {
                String [] val = (String []) it.next();
                list.add(new SelectItem(val[0], val[1]));
            }
        }
        return list;
         
    }
	
	protected HtmlScriptCollector getScriptCollector1() {
		if (scriptCollector1 == null) {
			scriptCollector1 = (HtmlScriptCollector)
					findComponentInRoot("scriptCollector1");
		}
		return scriptCollector1;
	}
	
	protected HtmlForm getFrmSelectMulti() {
		if (frmSelectMulti == null) {
			frmSelectMulti = (HtmlForm)
					findComponentInRoot("frmSelectMulti");
		}
		return frmSelectMulti;
	}
	
protected String getTblUserResults() {
	return tblUserResults;
}

protected HtmlPanelBox getSmuTop() {
	if (smuTop == null) {
		smuTop = (HtmlPanelBox)
				findComponentInRoot("smuTop");
	}
	return smuTop;
}

protected HtmlPanelBox getSmuPage() {
	if (smuPage == null) {
		smuPage = (HtmlPanelBox)
				findComponentInRoot("smuPage");
	}
	return smuPage;
}

protected UINamingContainer getSviewSelectMulti() {
	if (sviewSelectMulti == null) {
		sviewSelectMulti = (UINamingContainer)
				findComponentInRoot("sviewSelectMulti");
	}
	return sviewSelectMulti;
}

protected HtmlPanelGrid getGrid1() {
	if (grid1 == null) {
		grid1 = (HtmlPanelGrid)
				findComponentInRoot("grid1");
	}
	return grid1;
}

protected HtmlPanelBox getSmuFnl() {
	if (smuFnl == null) {
		smuFnl = (HtmlPanelBox)
				findComponentInRoot("smuFnl");
	}
	return smuFnl;
}

protected HtmlPanelBox getSmuFnl2() {
	if (smuFnl2 == null) {
		smuFnl2 = (HtmlPanelBox)
				findComponentInRoot("smuFnl2");
	}
	return smuFnl2;
}
}
