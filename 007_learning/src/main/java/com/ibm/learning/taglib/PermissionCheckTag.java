package com.ibm.learning.taglib;

import com.ibm.learning.Utils.JspUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Renders its body only for users holding the permission set through setPermissionName.
 */
public class PermissionCheckTag extends TagSupport
{
	private static final long serialVersionUID = 1L;

	private String mPermName = null;

    @Override
    public int doStartTag() throws JspException
    {
        // Include the tag body only when the user holds the named permission
        HttpServletRequest oReq = (HttpServletRequest) pageContext.getRequest();

        // Zero equals SKIP_BODY, so the body is dropped unless the permission check passes.
        int iReturnVal = 0;
        if(JspUtil.userHasPermission(oReq, mPermName)) iReturnVal = EVAL_BODY_INCLUDE;

        return iReturnVal;
    } // End of doStartTag()

    public void setPermissionName(String inPermName)
    {
        mPermName = inPermName;
    } // End of setPermissionName(inPermName)


    public String getPermissionName()
    {
        return mPermName;
    } // End of getPermissionName()

    @Override
    public void release()
    {
        super.release();
        // Containers may pool and reuse tag handlers, so clear the name to keep it from carrying
        // over to the next use.
        mPermName = null;
    } // End of release()

} // End of PermissionCheckTag
