// Stands in for the learning server's model bean com.ibm.workplace.elearn.model.RollupRuleConditionBean: a condition of a rollup rule (row of ROLLUP_RULE_CONDITION);
// the persistence stand-in maps its fields to the table's columns.
package com.ibm.workplace.elearn.model;

public class RollupRuleConditionBean {

	private String oid;
	private String rollupRuleOid;
	private int condition;
	private boolean operator;

	public void setRollupRuleOid(String rollupRuleOid) {
		this.rollupRuleOid = rollupRuleOid;
	}

	public int getCondition() {
		return condition;
	}

	public void setCondition(int condition) {
		this.condition = condition;
	}

	public boolean getOperator() {
		return operator;
	}

	public void setOperator(boolean operator) {
		this.operator = operator;
	}
}
