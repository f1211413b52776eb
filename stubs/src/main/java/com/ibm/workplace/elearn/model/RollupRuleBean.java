// Stands in for the learning server's model bean com.ibm.workplace.elearn.model.RollupRuleBean: a rollup rule (row of ROLLUP_RULE);
// the persistence stand-in maps its fields to the table's columns.
package com.ibm.workplace.elearn.model;

public class RollupRuleBean {

	private String oid;
	private String sequencingOid;
	private int rollupAction;
	private int conditionCombination;
	private int childActivitySet;
	private Integer minimumCount;
	private Double minimumPercent;

	public void setSequencingOid(String sequencingOid) {
		this.sequencingOid = sequencingOid;
	}

	public int getRollupAction() {
		return rollupAction;
	}

	public void setRollupAction(int rollupAction) {
		this.rollupAction = rollupAction;
	}

	public int getConditionCombination() {
		return conditionCombination;
	}

	public void setConditionCombination(int conditionCombination) {
		this.conditionCombination = conditionCombination;
	}

	public int getChildActivitySet() {
		return childActivitySet;
	}

	public void setChildActivitySet(int childActivitySet) {
		this.childActivitySet = childActivitySet;
	}

	public Integer getMinimumCount() {
		return minimumCount;
	}

	public void setMinimumCount(Integer minimumCount) {
		this.minimumCount = minimumCount;
	}

	public Double getMinimumPercent() {
		return minimumPercent;
	}

	public void setMinimumPercent(Double minimumPercent) {
		this.minimumPercent = minimumPercent;
	}
}
