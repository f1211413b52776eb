// Stands in for the learning server's model bean com.ibm.workplace.elearn.model.SequencingRuleBean: a sequencing rule (row of SEQUENCING_RULE);
// the persistence stand-in maps its fields to the table's columns.
package com.ibm.workplace.elearn.model;

public class SequencingRuleBean {

	private String oid;
	private String sequencingOid;
	private int evaluationOrder;
	private int ruleType;
	private int ruleAction;
	private int conditionCombination;

	public void setSequencingOid(String sequencingOid) {
		this.sequencingOid = sequencingOid;
	}

	public int getEvaluationOrder() {
		return evaluationOrder;
	}

	public void setEvaluationOrder(int evaluationOrder) {
		this.evaluationOrder = evaluationOrder;
	}

	public void setRuleType(int ruleType) {
		this.ruleType = ruleType;
	}

	public int getRuleAction() {
		return ruleAction;
	}

	public void setRuleAction(int ruleAction) {
		this.ruleAction = ruleAction;
	}

	public int getConditionCombination() {
		return conditionCombination;
	}

	public void setConditionCombination(int conditionCombination) {
		this.conditionCombination = conditionCombination;
	}
}
