/*
 * Backs a page for picking several users from a paged, sortable table. The table state is held in
 * the #{userHandler} managed bean: column order, page size, first visible row and the scroll
 * buttons' enabled state. This class resolves that bean once, gives it a locale Collator and
 * forwards scroll and query calls to it. sortColumnBy and showNoOfUserRows take their numeric
 * argument from the value of the hidden component "hiddenParam", so the page must set that value
 * before it submits. getSelectItemUsers turns the #{users} list of string pairs into SelectItems
 * for a list box. The remaining string fields hold ids and settings with plain accessors, and the
 * components are found by id on first use and cached.
 */
package com.ibm.learning.Utils;

import com.ibm.faces.component.html.HtmlPanelBox;
import com.ibm.faces.component.html.HtmlScriptCollector;
import com.ibm.learning.test.model.UserHandler;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.UINamingContainer;
import javax.faces.component.html.HtmlForm;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlPanelGrid;
import javax.faces.model.DataModel;
import javax.faces.model.SelectItem;

public class SelectMultipleUsers extends LearningPageCodeBase {

  /**
   * Default height of the selection list box, exposed through getListboxSize.
   */
  protected int listboxSize = 23;

  protected int inputSize = 50;
  
  protected static final String TEST = "test";

  protected String panel;
  
  protected String panelId;
  
  protected String view;
  
  protected String newView;

  /**
   * Cached UserHandler; null until getUserHandler resolves it.
   */
  protected UserHandler handler;

  /**
   * Cached #{users} list; each element is expected to be a String array whose first two entries
   * are value and label.
   */
  protected List multiList;

  protected boolean allowEveryone = false;

  protected String btnAddSelected;

  protected String btnAddEveryone;

  protected String btnRemove;

  protected String hiddenMultiple;

  protected String lboxSelectedUsers;

  protected String topCb;

  /**
   * Hidden input whose value carries the numeric argument for sorting and page size requests.
   */
  private HtmlInputHidden hiddenParam;
  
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
  
  
  public SelectMultipleUsers() {}

  public List getMultiList() {
    // If the binding yields null, the lookup is retried on the next call, and getSelectItemUsers
    // returns an empty list meanwhile.
    if (multiList == null) {
      multiList = (List) getFacesContext().getApplication()
          .createValueBinding("#{users}").getValue(getFacesContext());
    }
    return multiList;
  }

  public boolean isAllowEveryone() {
    return allowEveryone;
  }

  public UserHandler getUserHandler() {
    if (handler == null) {
      handler = (UserHandler) getFacesContext().getApplication()
          .createValueBinding("#{userHandler}").getValue(getFacesContext());
      // Set once, at first resolution, so the handler's sorting compares names by the user's
      // locale.
      handler.setColl(Collator.getInstance(getLocale()));
    }
    return handler;
  }

  /**
   * @param handler
   *            The userHandler to set.
   */
  public void setUserHandler(UserHandler handler) {
    // Stores through the #{userHandler} binding and leaves the cached field unchanged, so this
    // instance uses the new handler only if getUserHandler has not yet resolved one.
    getFacesContext().getApplication().createValueBinding("#{userHandler}")
        .setValue(getFacesContext(), handler);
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
    // The hidden value must be a numeric string or this throws NumberFormatException; for example
    // "1" sorts by column index 1.
    int index = new Integer((String) getHiddenParam().getValue())
        .intValue();
    // The handler's own outcome is ignored, and the page is redisplayed with the new order.
    getUserHandler().sortColumnBy(index);
    return "";// refresh page
  }

  /**
   * Both the page size and the first row come from the handler, so they reflect the latest scroll
   * or size request.
   */
  public int getNoOfRows() {
    return getUserHandler().getNoOfRows();
  }

  public int getFirstRowIndex() {
    return getUserHandler().getFirstRowIndex();
  }

  public DataModel getSortedModel() {
    return getUserHandler().getSortedModel();
  }
   

  public void setTblUserResults(String tblUserResults) {
    this.tblUserResults = tblUserResults;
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
   * Each of the four scroll states is decided by the handler from its current row window and row
   * count.
   */
  public boolean isScrollPreviousDisabled() {
    return getUserHandler().isScrollPreviousDisabled();
  }

  public boolean isScrollNextDisabled() {
    return getUserHandler().isScrollNextDisabled();
  }

  public boolean isScrollLastDisabled() {
    return getUserHandler().isScrollLastDisabled();
  }

  public boolean isScrollFirstDisabled() {
    return getUserHandler().isScrollFirstDisabled();
  }

  /**
   * Moves to the first row in the model, ie. 0
   * 
   * @return String which events return -- used to refresh the view
   */
  public String scrollFirst() {
    return getUserHandler().scrollFirst();
  }

  /**
   * Moves to the last row in the model
   * 
   * @return String which events return -- used to refresh the view
   */
  public String scrollLast() {
    return getUserHandler().scrollLast();
  }

  /**
   * Moves to the next row in the model, re-computing the displayed rows
   * 
   * @return String which events return -- used to refresh the view
   */
  public String scrollNext() {
    return getUserHandler().scrollNext();
  }

  /**
   * Moves to the previous row in the model, re-computing the displayed rows
   * 
   * @return String which events return -- used to refresh the view
   */
  public String scrollPrevious() {
    return getUserHandler().scrollPrevious();
  }

  public String getTopCb() {
    return topCb;
  }

  public void setTopCb(String topCb) {
    this.topCb = topCb;
  }

  /**
   * Called on request to set the number of rows to display.
   * Composite:dataTable2 specified as attribute onScrollSizeClick.
   * 
   * @return Empty string
   */
  public String showNoOfUserRows() {
    // Read from the same hidden input as sortColumnBy, so the page sets it to the chosen size
    // before it submits.
    int noOfRows = new Integer((String) getHiddenParam().getValue())
        .intValue();

    UserHandler handler = this.getUserHandler();
    // -1 shows every row; for example, with 25 rows in the model, 25 rows are shown from row 0.
    if (noOfRows == -1) {
      handler.setNoOfRows(handler.getModel().getRowCount());
      handler.setFirstRowIndex(0);
    } else {
      // Any other count, for example 5, starts the window at the model's current row index.
      handler.setNoOfRows(noOfRows);
      handler.setFirstRowIndex(handler.getModel().getRowIndex());
    }

    return "";// refresh page
  }
  
  /**
   * Helper method to obtain parameter component.
   * 
   * @return HtmlInputHidden component.
   */
  protected HtmlInputHidden getHiddenParam() {
    if (hiddenParam == null) {
      hiddenParam = (HtmlInputHidden) findComponentInRoot("hiddenParam");
    }
    return hiddenParam;
  }
  
  public List getSelectItemUsers()
    {
        List multiList = this.getMultiList();      
        // A new list is built on every call from the cached source list.
        List list = new ArrayList(); 

        if (multiList != null) {
           
            for(Iterator it = multiList.iterator(); it.hasNext();) {
                // A pair such as {"id7", "Label 7"} becomes a SelectItem with value "id7" and
                // label "Label 7"; an element of another type throws ClassCastException.
                String [] val = (String []) it.next();
                list.add(new SelectItem(val[0], val[1]));
            }
        }
        return list;
         
    }
  
  protected HtmlScriptCollector getScriptCollector1() {
	// Found by id in the view root on first use and then cached; the other component getters below
	// follow the same pattern.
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
