/*
 * Represents one objective of an activity: its identifier, whether it is primary, whether it is
 * satisfied by measure, and an optional minimum measure. fromXml reads identifier and primary as
 * required children and the other two as optional, using false and null when they are absent.
 * toXml writes identifier, primary and satisfied-by-measure every time and the minimum measure
 * only when set. The activity and objective ids come only from the constructor and feed the uri
 * attribute, which removeIds suppresses by clearing them.
 */
package com.ibm.learning.activitytree.rest.v1p0.resource;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidResourceStateException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ObjectiveResource extends ActivityTreeRestServiceResource {
	private String _activityId = null;
	private String _objectiveId = null;
	private String _identifier = null;
	private boolean _primary = false;
	/**
	 * Not a constructor parameter, so it stays false until fromXml or the setter changes it.
	 */
	private boolean _satisfiedByMeasure = false;
	/**
	 * Null means no minimum measure; toXml then omits the element.
	 */
	private Double _minimumSatisfiedMeasure = null;
	
	public ObjectiveResource(String activityId, String objectiveId,
			String identifier, boolean primary) {
		super();
		
		_activityId = activityId;
		_objectiveId = objectiveId;
		_identifier = identifier;
		_primary = primary;
	}
	
	public void fromXml(Element xml)
		throws ActivityTreeRestServiceException {
		setIdentifier(getRequiredChildText(xml, "identifier"));
		setPrimary(Boolean.valueOf(getRequiredChildText(xml, "primary"))
				.booleanValue());
		
		String satisfiedByMeasureString = getOptionalChildText(xml,
				"satisfied-by-measure");
		setSatisfiedByMeasure((satisfiedByMeasureString != null) ?
				Boolean.valueOf(satisfiedByMeasureString).booleanValue() :
				false);
		
		String minimumSatisfiedMeasureString = getOptionalChildText(xml,
				"minimum-satisfied-measure");
		// Double.valueOf throws NumberFormatException on non-numeric text, e.g. "0.6" parses to
		// 0.6 while "sixty" fails after identifier, primary and satisfied-by-measure have already
		// been replaced.
		setMinimumSatisfiedMeasure((minimumSatisfiedMeasureString != null) ?
				Double.valueOf(minimumSatisfiedMeasureString) :
				null);
	}

	/**
	 * @return the activityId
	 */
	public String getActivityId() {
		return _activityId;
	}
	
	/**
	 * @return the identifier
	 */
	public String getIdentifier() {
		return _identifier;
	}
	
	/**
	 * @return the minimumSatisfiedMeasure
	 */
	public Double getMinimumSatisfiedMeasure() {
		return _minimumSatisfiedMeasure;
	}
	
	/**
	 * @return the objectiveId
	 */
	public String getObjectiveId() {
		return _objectiveId;
	}
	
	/**
	 * @return the satisfiedByMeasure
	 */
	public boolean getSatisfiedByMeasure() {
		return _satisfiedByMeasure;
	}
	
	/**
	 * @return the primary
	 */
	public boolean isPrimary() {
		return _primary;
	}
	
	/**
	 * Keeps identifier, flags and measure, so toXml still succeeds but writes no uri.
	 */
	public void removeIds() {
		_activityId = null;
		_objectiveId = null;
	}
	
	/**
	 * @param identifier the identifier to set
	 */
	public void setIdentifier(String identifier) {
		_identifier = identifier;
	}
	
	/**
	 * @param minimumSatisfiedMeasure the minimumSatisfiedMeasure to set
	 */
	public void setMinimumSatisfiedMeasure(Double minimumSatisfiedMeasure) {
		_minimumSatisfiedMeasure = minimumSatisfiedMeasure;
	}
	
	/**
	 * @param primary the primary to set
	 */
	public void setPrimary(boolean primary) {
		_primary = primary;
	}
	
	/**
	 * @param satisfiedByMeasure the satisfiedByMeasure to set
	 */
	public void setSatisfiedByMeasure(boolean satisfiedByMeasure) {
		_satisfiedByMeasure = satisfiedByMeasure;
	}
	
	public void toXml(Document doc, Element parentXml)
		throws ActivityTreeRestServiceException {
		String identifier = getIdentifier();
		// An empty or missing identifier aborts before any element is created or attached.
		if ((identifier == null) || (identifier.length() == 0))
			throw new InvalidResourceStateException();
		
		Element xml = doc.createElement("objective");
		
		String activityId = getActivityId();
		String objectiveId = getObjectiveId();
		// Example: activity "a1" and objective "3" give "/a1/objective/3"; either id being null
		// drops the uri.
		if ((activityId != null) && (objectiveId != null))
			xml.setAttribute("uri", "/" + activityId + "/" +
					"objective" + "/" + objectiveId);
		
		parentXml.appendChild(xml);
		
		addChildElement(doc, xml, "identifier", identifier);
		addChildElement(doc, xml, "primary", Boolean.toString(isPrimary()));
		addChildElement(doc, xml, "satisfied-by-measure",
				Boolean.toString(getSatisfiedByMeasure()));
		
		Double minimumSatisfiedMeasure = getMinimumSatisfiedMeasure();
		if (minimumSatisfiedMeasure != null)
			addChildElement(doc, xml, "minimum-satisfied-measure",
					minimumSatisfiedMeasure.toString());
	}
}
