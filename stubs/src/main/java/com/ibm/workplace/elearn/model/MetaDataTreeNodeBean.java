// Stands in for the learning server's com.ibm.workplace.elearn.model.MetaDataTreeNodeBean: a node of a course's
// activity tree (row of META_DATA_TREE_NODE) whose REF_OID is the item's metadata.
package com.ibm.workplace.elearn.model;

public class MetaDataTreeNodeBean extends TreeNode {
}
