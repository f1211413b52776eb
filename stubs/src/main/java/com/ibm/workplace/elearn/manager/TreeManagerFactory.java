// Stands in for the learning server's com.ibm.workplace.elearn.manager.TreeManagerFactory: gives the tree
// manager of a tree-node bean class (here only MetaDataTreeNodeBean).
package com.ibm.workplace.elearn.manager;

public class TreeManagerFactory {

	public static final String SERVICE_NAME = "com.ibm.workplace.elearn.manager.TreeManagerFactory";

	public TreeManager getTreeManager(Class nodeClass) {
		return new TreeManager(nodeClass);
	}
}
