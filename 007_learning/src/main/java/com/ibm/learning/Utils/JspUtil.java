/*
 * Answers whether the current user holds a named permission, for use from JSP pages. The one
 * static method asks a permissions service delegate, made by a factory singleton, for the user's
 * permission list and scans it for a matching name.
 */
package com.ibm.learning.Utils;

import com.ibm.workplace.learning.lms.data.permission.Permission;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.PermissionsServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.PermissionsServiceDelegateFactory;

import javax.servlet.http.HttpServletRequest;

public class JspUtil {

	public JspUtil() {
		super();
	}
	
	/**
	 * Matching is case-sensitive and skips null entries, and the loop keeps going after a hit. Any
	 * failure, including a null list, is printed and leaves the result false.
	 */
	public static boolean userHasPermission(HttpServletRequest request, String permission)
    {
        boolean bHasPermission = false;
        try
        {
            PermissionsServiceDelegate psd = null;            
            psd = (PermissionsServiceDelegate)PermissionsServiceDelegateFactory.INSTANCE.create();

            // use the permission service to get the list of user permissions
            Permission[] allPermissions = psd.findUserPermissions();

            // An empty list skips the loop, so the result stays false.
            int cnt = allPermissions.length;

            if (cnt > 0)
            {                
                for (int i=0;i<cnt;++i)
                {
                	if (allPermissions[i] != null)
                	{
                		if (allPermissions[i].getName().equals(permission))
	                	{
	                		bHasPermission = true;                			
	                	}
                	}
                }
                    	
            }

        }
        catch (LmsSecurityException e)
        {
            e.printStackTrace();
        }
        catch (LmsServiceException e)
        {
            e.printStackTrace();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }    
        return bHasPermission;
    }
	
}
