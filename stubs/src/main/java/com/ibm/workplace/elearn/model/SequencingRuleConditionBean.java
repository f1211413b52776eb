// Stands in for the learning server's model bean com.ibm.workplace.elearn.model.SequencingRuleConditionBean: a condition of a sequencing rule (row of SEQUENCING_RULE_CONDITION);
// the persistence stand-in maps its fields to the table's columns.
package com.ibm.workplace.elearn.model;

public class SequencingRuleConditionBean {

	private String oid;
	private String sequencingRuleOid;
	private int condition;
	private boolean operator;
	private String objectiveOid;
	private Double measureThreshold;

	public void setSequencingRuleOid(String sequencingRuleOid) {
		this.sequencingRuleOid = sequencingRuleOid;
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

	public String getObjectiveOid() {
		return objectiveOid;
	}

	public void setObjectiveOid(String objectiveOid) {
		this.objectiveOid = objectiveOid;
	}

	public Double getMeasureThreshold() {
		return measureThreshold;
	}

	public void setMeasureThreshold(Double measureThreshold) {
		this.measureThreshold = measureThreshold;
	}
}
