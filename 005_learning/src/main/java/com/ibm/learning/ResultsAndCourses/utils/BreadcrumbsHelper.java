package com.ibm.learning.ResultsAndCourses.utils;

import com.ibm.faces.util.PathBarBean;
import com.ibm.learning.Utils.LearningPageCodeBase;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Helper class for bread crumbs.
 */

public class BreadcrumbsHelper extends LearningPageCodeBase {

	/**
	 * Id of the panel to show
	 */
	private static final String PANEL_ID = "1";
	
	/**
	 * Request attribute naming the panel to show
	 */
	private static final String PANEL = "showPanel";
	
	
	/**
	 * Bread trail node path
	 */
	private static final String PATH = "/html/view/ResultsAndCourses/resultsAndCourses.jsp?clearAll=clear";

	/**
	 * Resource file id for the bread trail header
	 */
	private static final String HEADER_NAME = "header_name";

	/**
	 * Resource file ids for the bread trails when a search by course is performed
	 */
	private static final String[] SEARCH_BY_COURSE = {HEADER_NAME,"searchByCourse"};

	/**
	 * Resource file ids for the bread trails when a search by user is performed
	 */
	private static final String[] SEARCH_BY_USER = {HEADER_NAME,"searchByUser"};

	/**
	 * Resource file
	 */
	private static final String RESOURCE_NAME = "nls.ResultsAndCoursePortletResource";

    /**
     * Held per instance, so each helper keeps its own trail list.
     */
    private ArrayList nodes;
    
	/**
	 * Resource bundle
	 */
	private ResourceBundle resource;
    



	/**
	 * Updates the breadcrumb trail
	 */
	public void updateTrail (String userId) {
		// If the last node already carries this user id the trail is left as is, so repeated calls
		// never stack the same user twice.
		if (((PathBarBean)getNodes().get(nodes.size()-1)).getLabel().equals(userId)){
			return;
		}
		
		// The last node is removed and re-added below with a link back to the start page, so the
		// user node always ends up last.
		// A previous user node is dropped first, so only the header precedes the new user node.
		if (nodes.size() > 1) {
			nodes.remove(nodes.size()-1);
		}
		PathBarBean pathBarBean = 
			(PathBarBean) getNodes().remove(nodes.size()-1);
		
		pathBarBean.setPath(PATH);
		
		PathBarBean pb2 = new PathBarBean();
		pb2.setLabel(userId);
		
        // Order matters: the re-linked node goes first, then the new user node.
        nodes.add(pathBarBean);
        nodes.add(pb2);
        	
		// Publishes the same list object under the trail binding, so later edits to it are visible
		// there too.
		getFacesContext().getApplication().createValueBinding("#{trail}")
			.setValue(getFacesContext(), nodes);
		
		requestScope.put("resultsAndCourses", nodes);
		// The same key and value are put twice; the second put changes nothing.
		requestScope.put (PANEL, PANEL_ID);
		requestScope.put (PANEL, PANEL_ID);
	}

    /**
	 * Gets the list of PathBarBean nodes of the results and courses trail,
	 * creating it with the header node on first use.
     * @return ArrayList nodes
     */
    public ArrayList getNodes() {
	    // Created lazily, so the header label is read from the default-locale bundle on the first
	    // call only.
	    if ( nodes == null ) {
	        nodes = new ArrayList();
	        PathBarBean pathBarBean = new PathBarBean();
	        pathBarBean.setLabel((String) getResource().getObject(HEADER_NAME));
	        nodes.add(pathBarBean);
	    }
        return nodes;
    }	

    /**
     * Gets resource bundle.
     * 
     * @return ResourceBundle
     */
    public ResourceBundle getResource () {
        // Loaded once with the default locale and cached for the life of this instance.
        if (resource == null) 
            resource = ResourceBundle.getBundle(RESOURCE_NAME);
        return resource;
    }

    /**
     * Relabels the first entries of the given trail in place from the locale's bundle and returns
     * that same list. A search type other than 1 or 2 leaves the trail unchanged. The trail must
     * hold at least two nodes, or get throws IndexOutOfBoundsException.
     */
    public ArrayList getTextForTrail(ArrayList trail, int searchType, Locale locale) {
		
		PathBarBean pathBarBean;
		String [] searchString = null;
		ResourceBundle bundle = ResourceBundle.getBundle (RESOURCE_NAME, locale);
		Object obj = null;
		String resource = "";
		
		int i = 0;
		int limit = 0;
		
		switch(searchType) {
		case 1 : // Search by Course
			searchString = SEARCH_BY_COURSE;
			limit = SEARCH_BY_COURSE.length;
			break;
		case 2 : // Search by User
			searchString = SEARCH_BY_USER;
			limit = SEARCH_BY_USER.length;
			break;
		default:
			break;
		}
		
		for(i=0; i<limit; i++) {
			switch(searchType) {
			case 1: // Search by Course
				pathBarBean = (PathBarBean) trail.get(i);
				// getString throws MissingResourceException for an absent key rather than
				// returning null.
				obj = bundle.getString(searchString[i]);
				if(obj != null) {
					pathBarBean.setLabel(bundle.getString(searchString[i]));
				}
				trail.set(i, pathBarBean);
				break;
			case 2 : // Search By User
				pathBarBean = (PathBarBean) trail.get(i);
				obj = bundle.getString(searchString[i]);
				if(obj != null) {
					pathBarBean.setLabel(bundle.getString(searchString[i]));
				}
				trail.set(i, pathBarBean);
				break;
			default:
					break;
			}
			
		}
		
        return trail;
	}
}
