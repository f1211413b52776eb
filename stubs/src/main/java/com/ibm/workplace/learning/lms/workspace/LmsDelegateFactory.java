// Stand-in for the common base of the learning server's service factories: each hands out the delegate class
// that the delegate framework's bundle (com.ibm.learning.common.delegate.delegateconfig) names under its key.
package com.ibm.workplace.learning.lms.workspace;

import java.util.ResourceBundle;

import com.ibm.learning.common.delegate.BaseDelegateFactory;
import com.ibm.learning.common.delegate.Delegate;

public abstract class LmsDelegateFactory extends BaseDelegateFactory {
	private String delegateKey;

	protected LmsDelegateFactory(String delegateKey) {
		this.delegateKey = delegateKey;
	}

	public Delegate create() {
		String className = ResourceBundle.getBundle("com.ibm.learning.common.delegate.delegateconfig").getString(delegateKey);
		return getDelegateInstance(className);
	}
}
