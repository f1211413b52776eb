// Stands in for the learning server's model bean com.ibm.workplace.elearn.model.SequencingBean: the SCORM 2004 sequencing of a tree node (row of SEQUENCING);
// the persistence stand-in maps its fields to the table's columns.
package com.ibm.workplace.elearn.model;

import java.util.Date;

public class SequencingBean {

	private String oid;
	private String refOid;
	private Integer controlMode;
	private boolean isTracked;
	private boolean completionSetByContent;
	private boolean objectiveSetByContent;
	private boolean rollupProgressCompletion;
	private boolean rollupObjectiveSatisfied;
	private Double objectiveMeasureWeight;
	private Integer attemptLimit;
	private Double attemptElapsedLimit;
	private Double attemptExperiencedLimit;
	private Double activityElapsedLimit;
	private Double activityExperiencedLimit;
	private Date beginTimeLimit;
	private Date endTimeLimit;
	private Integer creditIncompletionLimit;
	private Double durationBetweenAttempts;

	public String getOid() {
		return oid;
	}

	public void setRefOid(String refOid) {
		this.refOid = refOid;
	}

	public void setControlMode(Integer controlMode) {
		this.controlMode = controlMode;
	}

	public void setIsTracked(boolean isTracked) {
		this.isTracked = isTracked;
	}

	public void setCompletionSetByContent(boolean completionSetByContent) {
		this.completionSetByContent = completionSetByContent;
	}

	public void setObjectiveSetByContent(boolean objectiveSetByContent) {
		this.objectiveSetByContent = objectiveSetByContent;
	}

	public void setRollupProgressCompletion(boolean rollupProgressCompletion) {
		this.rollupProgressCompletion = rollupProgressCompletion;
	}

	public void setRollupObjectiveSatisfied(boolean rollupObjectiveSatisfied) {
		this.rollupObjectiveSatisfied = rollupObjectiveSatisfied;
	}

	public void setObjectiveMeasureWeight(Double objectiveMeasureWeight) {
		this.objectiveMeasureWeight = objectiveMeasureWeight;
	}

	public void setAttemptLimit(Integer attemptLimit) {
		this.attemptLimit = attemptLimit;
	}

	public void setAttemptElapsedLimit(Double attemptElapsedLimit) {
		this.attemptElapsedLimit = attemptElapsedLimit;
	}

	public void setAttemptExperiencedLimit(Double attemptExperiencedLimit) {
		this.attemptExperiencedLimit = attemptExperiencedLimit;
	}

	public void setActivityElapsedLimit(Double activityElapsedLimit) {
		this.activityElapsedLimit = activityElapsedLimit;
	}

	public void setActivityExperiencedLimit(Double activityExperiencedLimit) {
		this.activityExperiencedLimit = activityExperiencedLimit;
	}

	public void setBeginTimeLimit(Date beginTimeLimit) {
		this.beginTimeLimit = beginTimeLimit;
	}

	public void setEndTimeLimit(Date endTimeLimit) {
		this.endTimeLimit = endTimeLimit;
	}

	public void setCreditIncompletionLimit(Integer creditIncompletionLimit) {
		this.creditIncompletionLimit = creditIncompletionLimit;
	}

	public void setDurationBetweenAttempts(Double durationBetweenAttempts) {
		this.durationBetweenAttempts = durationBetweenAttempts;
	}
}
