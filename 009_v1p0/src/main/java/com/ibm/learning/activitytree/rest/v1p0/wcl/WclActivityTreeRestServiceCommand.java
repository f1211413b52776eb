/*
 * Activity-tree REST command whose URI handler is bound to a single Wcl resource store, so every
 * command of this type looks up resources in the same store.
 */
package com.ibm.learning.activitytree.rest.v1p0.wcl;

import com.ibm.learning.activitytree.rest.v1p0.ActivityTreeRestServiceCommand;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.uri.ActivityTreeRestServiceUriHandler;

import org.w3c.dom.Document;

public class WclActivityTreeRestServiceCommand extends ActivityTreeRestServiceCommand {
	
    /**
     * Static, so it is built once when the class loads and shared by all instances.
     */
    private static final ActivityTreeRestServiceResourceStore _store = new WclActivityTreeRestServiceResourceStore();
    
	protected WclActivityTreeRestServiceCommand(int method, String path, Document doc) {
		super(method, path, doc);
	}
	
    protected ActivityTreeRestServiceUriHandler createUriHandler() {
        final ActivityTreeRestServiceUriHandler result = super.createUriHandler();
        // Runs after the superclass has built the handler, so the store is set on the finished
        // handler before it is returned.
        result.setResourceStore(_store);
        return result;
    }
}
