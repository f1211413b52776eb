package com.ibm.learning.Utils;

import java.util.Iterator;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Base of the page-code (managed bean) classes: the JSF context of the request the bean was made
 * in, its request scope and parameters, and a search of the view by component id.
 */
public abstract class PageCodeBase {

	protected FacesContext facesContext;

	protected Map requestScope;

	protected Map requestParam;

	public PageCodeBase() {
		// Captured once at construction, while getFacesContext looks up the current instance on
		// each call. The two differ if the bean outlives its request.
		facesContext = FacesContext.getCurrentInstance();
		requestScope = facesContext.getExternalContext().getRequestMap();
		requestParam = facesContext.getExternalContext().getRequestParameterMap();
	}

	protected FacesContext getFacesContext() {
		return FacesContext.getCurrentInstance();
	}

	protected Map getSessionScope() {
		return getFacesContext().getExternalContext().getSessionMap();
	}

	protected Map getRequestScope() {
		return getFacesContext().getExternalContext().getRequestMap();
	}

	/** Called before the page renders; page code overrides it. */
	public void onPageLoadBegin(FacesContext facesContext) {
	}

	/** The component of the current view with this id (not client id), or null. */
	protected UIComponent findComponentInRoot(String id) {
		return findComponent(getFacesContext().getViewRoot(), id);
	}

	private static UIComponent findComponent(UIComponent base, String id) {
		// Searches depth first, facets and children in iterator order, and the first match wins. A
		// null id throws NullPointerException here.
		if (base == null || id.equals(base.getId()))
			return base;
		for (Iterator i = base.getFacetsAndChildren(); i.hasNext();) {
			UIComponent found = findComponent((UIComponent) i.next(), id);
			if (found != null)
				return found;
		}
		return null;
	}
}
