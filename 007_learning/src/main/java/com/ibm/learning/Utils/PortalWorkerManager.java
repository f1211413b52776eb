package com.ibm.learning.Utils;

import com.ibm.websphere.asynchbeans.Work;
import com.ibm.websphere.asynchbeans.WorkException;
import com.ibm.websphere.asynchbeans.WorkItem;
import com.ibm.websphere.asynchbeans.WorkManager;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * 
 * Portal WorkerManager
 * 
 * Utility (singleton) class for accessing serverside Portal WorkManager.
 */
public class PortalWorkerManager {
	
	private WorkManager mWorkManager = null;
	
	/**
	 * Built eagerly when the class loads, so the JNDI lookup runs once. If it fails, mWorkManager
	 * stays null for the life of the class.
	 */
	private static final PortalWorkerManager wmInstance = new PortalWorkerManager();
	
	private static final String WM_JNDI_NAME = "wm/default";

    private static final String CONTEXT_NAME = "com.ibm.websphere.naming.WsnInitialContextFactory";

    private PortalWorkerManager() 
    {           
        Hashtable properties = new Hashtable();

        properties.put(Context.INITIAL_CONTEXT_FACTORY, CONTEXT_NAME);

        InitialContext initCtx = null;

        try {
        	initCtx = new InitialContext( properties );
        }
        catch (NamingException ne) {
        	ne.printStackTrace();
        }
        
        if( initCtx != null) {
        	lookupWorkManager( initCtx , WM_JNDI_NAME );
        }
      
    }
    
    private void lookupWorkManager( InitialContext initCtx, String aJndiName ) {
        
        try {
        	this.mWorkManager = (WorkManager) initCtx.lookup(aJndiName);
        }
        catch (NamingException namingExc){
        	namingExc.printStackTrace();
        }
        
    }
    
    /**
     * Singleton implementation for accessing the portal WorkManager.
     * @return PortalWorkerManager instance 
     */
    public static PortalWorkerManager getWmInstance() {
    	return wmInstance;
    }
    
    /**
     * Start async job on the work manager.
     * @param aAsynchWorkObject object implementing work
	 * @return work item that can be used as a handle.
     */
    public WorkItem startAsynchWork( Work aAsynchWorkObject ) {
    	
    	WorkItem workItem = null;
    	
    	try {
    		// A WorkException or IllegalArgumentException gives a null result, so callers must
    		// check for null. A null mWorkManager throws NullPointerException here, and it is not
    		// caught.
    		workItem = this.mWorkManager.startWork( aAsynchWorkObject );    	
    	}
    	catch (WorkException workEx) {
    	}
    	catch (IllegalArgumentException argEx) {
    	}
   
    	return workItem;
    }
}
