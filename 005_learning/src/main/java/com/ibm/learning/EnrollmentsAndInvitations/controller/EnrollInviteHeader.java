package com.ibm.learning.EnrollmentsAndInvitations.controller;

import com.ibm.learning.Utils.PageCodeBase;

/**
 * <p>
 * The page code for the '/EnrollInviteHeader.jspf' include.
 * </p>
 * 
 * @jsp.container name="EnrollInviteHeader"
 * 
 * title="Remove opened course from list"
 * 
 * <pre>
 * &lt;portlet-mode-binding portlet-mode="View"&gt;
 *     &lt;include-path&gt;\/EnrollInviteHeader.jspf&lt;\/include-path&gt;
 * &lt;\/portlet-mode-binding&gt;
 * </pre>
 * 
 * @jsp:container-page-code name="controller"
 */
public class EnrollInviteHeader extends PageCodeBase {

}
