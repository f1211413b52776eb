package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.ResultsAndCourses.utils.BreadcrumbsHelper;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.LocaleBean;

import java.util.ArrayList;
import java.util.Locale;

import javax.faces.context.FacesContext;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;

/**
 * Handles the detailUserSearch.jsp portlet
 *
 */
public class DetailUserSearch extends LearningPageCodeBase {

  private final static String USER_RESULTS_VIEW = "changeUserResultsView";
  private final static String ENROLLS_VIEW = "changeUserEnrollsView";

  private final static String RESULTS = "userResults";
  private final static String ACTIVITY_RESULTS_USER = "activityResultsUser";
  private final static String ENROLLS = "userEnrolls";

  private final static String PANEL = "showPanel";
  private final static String PANEL1 = "1";
  private final static String PANEL2 = "2";

  private ArrayList trail;
  private Locale previousLocale = null;
  private Locale currentLocale = null;

  // Methods

  /**
   * This methods returns the trail array.
   * It calls
   *    BreadcrumbsHelper.getTextForTrail() to
   * resolve the real values from the bundles for the labels.
   */
  protected ArrayList getTrail() {
    if (trail == null) {
      trail = (ArrayList) getFacesContext().getApplication().
              createValueBinding("#{trail}").getValue(getFacesContext());
    }
    return getTrailText(trail);
  }

  /**
   * Sets the session view and panel from the fromLink parameter and
   * updates the breadcrumbs trail, exposing it as resultsAndCourses.
   */
  public void onPageLoadBegin(FacesContext facesContext) {

    // The trail is fetched before the fromLink branch so the same list instance is edited and
    // written back; getTrail also relabels it when the locale language changes.
    ArrayList trail = getTrail();

    RenderRequest request = (RenderRequest) getFacesContext().
            getExternalContext().getRequest();
    PortletSession portletSession = request.getPortletSession();

    String showPanel = null;

    showPanel = (String) requestScope.get(PANEL);

    String fromLink = null;

    Object backNavigationList = null;

    // Without a fromLink parameter the session views and trail are left as they are and only the
    // current trail is published.
    if ((fromLink = (String) requestParam.get("fromLink")) != null) {
      // This is a separate if, not part of the chain below, so "userResults" falls through the
      // else-if without further effect.
      if (fromLink.equals(RESULTS)) { //overwrite an old session attribute
        portletSession.setAttribute(USER_RESULTS_VIEW, RESULTS);
        requestScope.put(PANEL, PANEL1);
      }

      if (fromLink.equals(ACTIVITY_RESULTS_USER)) { //overwrite an old session attribute
        portletSession.setAttribute(USER_RESULTS_VIEW, ACTIVITY_RESULTS_USER);
        requestScope.put(PANEL, PANEL1);
      } else if (fromLink.equals(ENROLLS)) {
        portletSession.setAttribute(ENROLLS_VIEW, ENROLLS); //overwrite an old session attribute
        requestScope.put(PANEL, PANEL2);
      }

      // Delete last element
      PathBarBean pathBean = (PathBarBean) trail.remove(trail.size() - 1);
       
	  //TODO: Localize this string
      if (((PathBarBean)trail.get(trail.size()-1)).getLabel().equals("Activities") && !fromLink.equals(ACTIVITY_RESULTS_USER))
          pathBean = (PathBarBean) trail.remove(trail.size() - 1);
      

      // Whatever entry is now last loses its path, so the current page is shown as plain text, and
      // it is put back at the end.
      pathBean = (PathBarBean) trail.remove(trail.size() - 1);
      pathBean.setPath(null);
      trail.add(pathBean);
      

      // Writing back through the #{trail} binding keeps later pages seeing the trimmed trail.
      setTrail(trail);
    }
    // getTrail is called again here so the published trail has labels for the current locale.
    requestScope.put("resultsAndCourses", getTrail());

    return;
  }
  
  /**
   * @return  the initial value for the panel id.
   */
  public String getInitialId() {
    // With no panel set by this request, panel "1" is the default.
    String showPanel = (String) requestScope.get(PANEL);

    if (showPanel == null) {
      return PANEL1;
    }
    return showPanel;
  }

  /**
   * This method returns the current path bar of this portlet.
   * @return PathBarBean
   */
  public PathBarBean getPathBean() {
    return (PathBarBean) getHttpSession().getAttribute("sampleTrail");
  }

  /**
   * This method sets the trail value binding.
   * @param trail the trail to be set.
   */
  private void setTrail(ArrayList trail) {
    getFacesContext().getApplication().
             createValueBinding("#{trail}").setValue(getFacesContext(), trail);
  }

  /**
   * This method returns the new trail List. If the locale
   * has changed the values for
   * the labels are going to be reloaded, in another case
   * they are going to be cached.
   * This method calls BreadcrumbsHelper.getTextForTrail() to get
   * the values for the labels.
   */
  private ArrayList getTrailText(ArrayList trailToChange) {
    // A new LocaleBean is read on every call, so a language change is noticed on the next
    // getTrail.
    currentLocale = new LocaleBean().getLocale();
    // Labels are reloaded on the first call and when only the language differs; a change of
    // country alone keeps the cached labels.
    if (previousLocale == null ||
    		!currentLocale.getLanguage().equals(previousLocale.getLanguage())) {
    	// The 2 is passed through unchanged to BreadcrumbsHelper.getTextForTrail.
    	trailToChange = new BreadcrumbsHelper().
        	getTextForTrail(trailToChange, 2, currentLocale);
    }
    previousLocale = currentLocale;

    return trailToChange;
  }
}
