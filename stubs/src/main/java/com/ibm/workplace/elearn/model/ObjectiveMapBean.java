// Stands in for the learning server's model bean com.ibm.workplace.elearn.model.ObjectiveMapBean: a map from a local to a global objective (row of OBJECTIVE_MAP);
// the persistence stand-in maps its fields to the table's columns.
package com.ibm.workplace.elearn.model;

public class ObjectiveMapBean {

	private String oid;
	private String localObjectiveOid;
	private String globalObjectiveOid;
	private boolean mapSatisfiedStatus;
	private boolean mapNormalizedMeasure;

	public void setLocalObjectiveOid(String localObjectiveOid) {
		this.localObjectiveOid = localObjectiveOid;
	}

	public void setGlobalObjectiveOid(String globalObjectiveOid) {
		this.globalObjectiveOid = globalObjectiveOid;
	}

	public void setMapSatisfiedStatus(boolean mapSatisfiedStatus) {
		this.mapSatisfiedStatus = mapSatisfiedStatus;
	}

	public void setMapNormalizedMeasure(boolean mapNormalizedMeasure) {
		this.mapNormalizedMeasure = mapNormalizedMeasure;
	}
}
