// Stands in for the learning server's model bean com.ibm.workplace.elearn.model.ObjectiveBean: a learning objective of a tree, or a global one without tree (row of OBJECTIVE);
// the persistence stand-in maps its fields to the table's columns.
package com.ibm.workplace.elearn.model;

public class ObjectiveBean {

	private String oid;
	private String metadataTreeOid;
	private String objId;
	private boolean isPrimary;
	private Boolean satisfiedByMeasure;
	private Double minSatisfiedMeasure;

	public String getOid() {
		return oid;
	}

	public void setMetadataTreeOid(String metadataTreeOid) {
		this.metadataTreeOid = metadataTreeOid;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public boolean getIsPrimary() {
		return isPrimary;
	}

	public void setIsPrimary(boolean isPrimary) {
		this.isPrimary = isPrimary;
	}

	public Boolean getSatisfiedByMeasure() {
		return satisfiedByMeasure;
	}

	public void setSatisfiedByMeasure(Boolean satisfiedByMeasure) {
		this.satisfiedByMeasure = satisfiedByMeasure;
	}

	public Double getMinSatisfiedMeasure() {
		return minSatisfiedMeasure;
	}

	public void setMinSatisfiedMeasure(Double minSatisfiedMeasure) {
		this.minSatisfiedMeasure = minSatisfiedMeasure;
	}
}
