// Stands in for the learning server's tree manager (returned by TreeManagerFactory.getTreeManager): walks a
// tree of node beans kept in the node table by PARENT_OID, children in SEQ order.
package com.ibm.workplace.elearn.manager;

import com.ibm.workplace.db.persist.Criteria;
import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.db.persist.PersistenceModule;
import com.ibm.workplace.db.persist.SQLQuery;
import com.ibm.workplace.db.persist.TableInfo;
import com.ibm.workplace.elearn.model.TreeNode;
import com.ibm.workplace.elearn.settings.PMSettings;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TreeManager {

	private Class nodeClass;

	TreeManager(Class nodeClass) {
		this.nodeClass = nodeClass;
	}

	public List getImmediateChildren(String oid) throws TreeManagerException, MappingException, SQLException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		TableInfo table = pm.getTableInfo(nodeClass);
		Criteria criteria = new Criteria();
		criteria.addElement(table.getColumn("PARENT_OID"), "=", oid);
		SQLQuery query = new SQLQuery(criteria);
		query.addOrderBy(table.getColumn("SEQ"));
		return pm.getListOfObjects(nodeClass, query);
	}

	/** The parent node, or null for a root. */
	public TreeNode getParent(String oid) throws TreeManagerException, MappingException, SQLException {
		TreeNode node = find(oid);
		return node.getParentOid() == null ? null : find(node.getParentOid());
	}

	/** The node OIDs from the root down to oid; get(0) is the root. */
	public List getOidPathToRoot(String oid) throws TreeManagerException, MappingException, SQLException {
		List path = new ArrayList();
		for (String at = oid; at != null; at = find(at).getParentOid()) {
			path.add(0, at);
		}
		return path;
	}

	private TreeNode find(String oid) throws TreeManagerException, MappingException, SQLException {
		TreeNode node = (TreeNode) PMSettings.getPersistenceModule().findByKey(nodeClass, oid);
		if (node == null) {
			throw new TreeManagerException("no tree node " + oid);
		}
		return node;
	}
}
