/*
 * Models one node of an activity tree: an id, a title, an optional parent and an ordered child
 * list. toXml appends an activity element under the caller's element and adds a title child. It
 * then recurses, rendering the parent in full inside a parent element and each child, in list
 * order, inside one shared children element.
 */
package com.ibm.learning.activitytree.rest.v1p0.resource;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidResourceStateException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ActivityResource extends ActivityTreeRestServiceResource {

    private String _activityId = null;
    private String _title = null;
    private ActivityResource _parent = null;
    /**
     * Stays null until the first addChild, so getChildren returns null rather than an empty list
     * for a leaf, and toXml then writes no children element.
     */
    private List _children = null;

    public ActivityResource(String activityId, String title) {
        _activityId = activityId;
        _title = title;
    }

    /**
     * Only appends to the list; it does not call setParent on the child, and adding the same child
     * twice renders it twice.
     */
    public void addChild(ActivityResource child) {
        if (_children == null) {
            _children = new ArrayList();
        }
        _children.add(child);
    }

    public String getActivityId() {
        return _activityId;
    }

    public List getChildren() {
        return _children;
    }

    public ActivityResource getParent() {
        return _parent;
    }

    public String getTitle() {
        return _title;
    }
    
    public void setParent(ActivityResource parent) {
        _parent = parent;
    }

    public void setTitle(String title) {
        _title = title;
    }

    /**
     * The title check runs before any element is created, so a rejected call leaves el untouched.
     * An id of "a1" gives the uri "/a1".
     */
    public void toXml(Document doc, Element el) throws ActivityTreeRestServiceException {
        String title = getTitle();
        if (title == null || title.length() == 0) {
            throw new InvalidResourceStateException();
        }

        Element activityEl = doc.createElement("activity");
        activityEl.setAttribute("uri", new StringBuffer().append("/").append(getActivityId()).toString());
        el.appendChild(activityEl);
        addChildElement(doc, activityEl, "title", title);

        ActivityResource parent = getParent();
        if (parent != null) {
            Element parentEl = doc.createElement("parent");
            activityEl.appendChild(parentEl);
            // Nothing tracks visited nodes, so when this runs the parent must not list this node
            // among its children, or the parent and child calls keep recursing into each other.
            parent.toXml(doc, parentEl);
        }
        
        List children = getChildren();
        if (children != null) {
            Element childrenEl = doc.createElement("children");
            activityEl.appendChild(childrenEl);
            for (Iterator i = children.iterator(); i.hasNext();) {
                ActivityResource child = (ActivityResource) i.next();
                child.toXml(doc, childrenEl);
            }
        }
    }
}
