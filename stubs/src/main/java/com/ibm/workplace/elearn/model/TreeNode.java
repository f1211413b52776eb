// Stands in for the learning server's com.ibm.workplace.elearn.model.TreeNode: a node of an activity tree,
// pointing at its parent node and at the item (REF_OID) it shows.
package com.ibm.workplace.elearn.model;

public class TreeNode {

	private String oid;
	private String refOid;
	private String parentOid;
	private int seq;

	public String getOid() {
		return oid;
	}

	public String getRefOid() {
		return refOid;
	}

	public String getParentOid() {
		return parentOid;
	}
}
