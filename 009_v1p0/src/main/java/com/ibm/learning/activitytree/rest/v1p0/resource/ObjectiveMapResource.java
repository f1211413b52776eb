/*
 * Represents one mapping from an activity's objective to a global objective, holding the global
 * identifier and two flags for whether satisfied status and normalized measure are mapped. fromXml
 * fills those three values from required children and leaves the three ids alone. toXml needs a
 * non-empty global identifier and adds a uri only while all three ids are set; removeIds clears
 * the ids so the same data serializes without a uri.
 */
package com.ibm.learning.activitytree.rest.v1p0.resource;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidResourceStateException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ObjectiveMapResource extends ActivityTreeRestServiceResource {
	private String _activityId = null;
	private String _objectiveId = null;
	private String _objectiveMapId = null;
	private String _globalIdentifier = null;
	private boolean _mapSatisfiedStatus = false;
	private boolean _mapNormalizedMeasure = false;
	
	public ObjectiveMapResource(String activityId, String objectiveId,
			String objectiveMapId, String globalIdentifier) {
		super();
		
		_activityId = activityId;
		_objectiveId = objectiveId;
		_objectiveMapId = objectiveMapId;
		_globalIdentifier = globalIdentifier;
	}
	
	/**
	 * All three children are required; each flag is true only when its text equals "true" ignoring
	 * case, and any other text gives false instead of an error.
	 */
	public void fromXml(Element xml)
		throws ActivityTreeRestServiceException {
		setGlobalIdentifier(getRequiredChildText(xml, "global-identifier"));
		setMapSatisfiedStatus(Boolean.valueOf(getRequiredChildText(xml,
				"map-satisfied-status")).booleanValue());
		setMapNormalizedMeasure(Boolean.valueOf(getRequiredChildText(xml,
				"map-normalized-measure")).booleanValue());
	}

	/**
	 * @return the activityId
	 */
	public String getActivityId() {
		return _activityId;
	}
	
	/**
	 * @return the globalIdentifier
	 */
	public String getGlobalIdentifier() {
		return _globalIdentifier;
	}
	
	/**
	 * @return the mapNormalizedMeasure
	 */
	public boolean getMapNormalizedMeasure() {
		return _mapNormalizedMeasure;
	}
	
	/**
	 * @return the mapSatisfiedStatus
	 */
	public boolean getMapSatisfiedStatus() {
		return _mapSatisfiedStatus;
	}
	
	/**
	 * @return the objectiveId
	 */
	public String getObjectiveId() {
		return _objectiveId;
	}
	
	/**
	 * @return the objectiveMapId
	 */
	public String getObjectiveMapId() {
		return _objectiveMapId;
	}
	
	/**
	 * The global identifier and both flags are kept, so toXml still succeeds afterwards.
	 */
	public void removeIds() {
		_activityId = null;
		_objectiveId = null;
		_objectiveMapId = null;
	}
	
	/**
	 * @param globalIdentifier the globalIdentifier to set
	 */
	public void setGlobalIdentifier(String globalIdentifier) {
		_globalIdentifier = globalIdentifier;
	}
	
	/**
	 * @param mapNormalizedMeasure the mapNormalizedMeasure to set
	 */
	public void setMapNormalizedMeasure(boolean mapNormalizedMeasure) {
		_mapNormalizedMeasure = mapNormalizedMeasure;
	}
	
	/**
	 * @param mapSatisfiedStatus the _mapSatisfiedStatus to set
	 */
	public void setMapSatisfiedStatus(boolean mapSatisfiedStatus) {
		_mapSatisfiedStatus = mapSatisfiedStatus;
	}
	
	public void toXml(Document doc, Element parentXml)
		throws ActivityTreeRestServiceException {
		String globalIdentifier = getGlobalIdentifier();
		// This is the only value checked; the two flags always have a value because they are
		// primitives.
		if ((globalIdentifier == null) || (globalIdentifier.length() == 0))
			throw new InvalidResourceStateException();
		
		Element xml = doc.createElement("objective-map");
		
		String activityId = getActivityId();
		String objectiveId = getObjectiveId();
		String objectiveMapId = getObjectiveMapId();
		// Example: activity "a1", objective "2" and map "5" give "/a1/objective/2/map/5"; if any
		// of the three is null no uri is written.
		if ((activityId != null) && (objectiveId != null) &&
				(objectiveMapId != null))
			xml.setAttribute("uri", "/" + activityId + "/" + "objective" +
					"/" + objectiveId + "/" + "map" +
					"/" + objectiveMapId);
		
		parentXml.appendChild(xml);
		
		// Both flags are always written as "true" or "false", matching the required children
		// fromXml reads.
		addChildElement(doc, xml, "global-identifier", globalIdentifier);
		addChildElement(doc, xml, "map-satisfied-status",
				Boolean.toString(getMapSatisfiedStatus()));
		addChildElement(doc, xml, "map-normalized-measure",
				Boolean.toString(getMapNormalizedMeasure()));
	}
}
