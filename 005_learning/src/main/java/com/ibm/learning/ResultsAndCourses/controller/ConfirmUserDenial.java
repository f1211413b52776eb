/*
 * Backs a confirmation page that shows a user's full name, holds a messages component and offers a
 * back action to the userApprovals view. The user is resolved once from #{user}; going back only
 * sets request-scope values.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.test.model.UserBean;

import javax.faces.component.html.HtmlMessages;

public class ConfirmUserDenial extends LearningPageCodeBase {
	private String userName;
	private UserBean user;
	private final String panelId = "2";
	protected HtmlMessages msgInfo;

	public String getUserName() {
		if (null == this.userName) {
			userName = new StringBuffer().append(getUser().getMFirstName())
					.append(" ").append(getUser().getMLastName()).toString();
		}
		return userName;
	}
	public UserBean getUser() {
		if (null == this.user) {
			user = (UserBean) getFacesContext().getApplication()
					.createValueBinding("#{user}").getValue(getFacesContext());
		}
		return user;
	}
	public String backAction() {
		refreshView("userApprovals");
		return "";
	}
	private void refreshView(String viewId) {
		// Only request scope is set here: no portlet session attribute is written, and the
		// breadcrumb trail is left unchanged.
		requestScope.put("showPanel", panelId);
		requestScope.put("changeUserEnrollsView", viewId);
	}
	protected HtmlMessages getMsgInfo() {
		if (msgInfo == null) {
			// Found by the id msgInfo in the view root on first use. A null result is looked up
			// again on the next call.
			msgInfo = (HtmlMessages) findComponentInRoot("msgInfo");
		}
		return msgInfo;
	}

}
