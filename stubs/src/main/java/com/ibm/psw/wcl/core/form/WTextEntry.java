// Stand-in for the WCL (portal widget library) text-entry form component com.ibm.psw.wcl.core.form.WTextEntry: called members only.
package com.ibm.psw.wcl.core.form;

public class WTextEntry {
	private String text = "";

	public void reset() {
		text = "";
	}
}
