/*
 * Holds one requirement of an activity: its text plus an optional type and minimum and maximum
 * version, all carried on a single requirement XML element. The text is the element's content and
 * is required, while type and the two versions are optional attributes; fromXml replaces these
 * four values and keeps the ids. toXml requires non-empty text, writes only non-empty attributes
 * and adds a uri only while both ids are set, so removeIds drops it.
 */
package com.ibm.learning.activitytree.rest.v1p0.resource;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidResourceStateException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RequirementResource extends ActivityTreeRestServiceResource {
	private String _activityId = null;
	private String _requirementId = null;
	private String _type = null;
	private String _minimumVersion = null;
	private String _maximumVersion = null;
	private String _requirement = null;
	
	/**
	 * Constructor for creating new resource instances.
	 * 
	 * @param activityId
	 * @param requirementId
	 * @param requirement
	 */
	public RequirementResource(String activityId, String requirementId,
			String requirement) {
		// Type and both versions are not constructor parameters and start as null.
		super();
		
		_activityId = activityId;
		_requirementId = requirementId;
		_requirement = requirement;
	}
	
	public void fromXml(Element xml)
		throws ActivityTreeRestServiceException {
		// Attributes are read before the text, so they are already replaced if reading the
		// required text then fails.
		setType(getOptionalAttribute(xml, "type"));
		setMinimumVersion(getOptionalAttribute(xml, "minimum-version"));
		setMaximumVersion(getOptionalAttribute(xml, "maximum-version"));
		
		setRequirement(getRequiredText(xml));
	}

	/**
	 * @return the activityId
	 */
	public String getActivityId() {
		return _activityId;
	}
	
	/**
	 * @return the maximumVersion
	 */
	public String getMaximumVersion() {
		return _maximumVersion;
	}
	
	/**
	 * @return the minimumVersion
	 */
	public String getMinimumVersion() {
		return _minimumVersion;
	}
	
	/**
	 * @return the requirement
	 */
	public String getRequirement() {
		return _requirement;
	}
	
	/**
	 * @return the requirementId
	 */
	public String getRequirementId() {
		return _requirementId;
	}
	
	/**
	 * @return the type
	 */
	public String getType() {
		return _type;
	}
	
	public void removeIds() {
		_activityId = null;
		_requirementId = null;
	}
	
	/**
	 * @param maximumVersion the maximumVersion to set
	 */
	public void setMaximumVersion(String maximumVersion) {
		_maximumVersion = maximumVersion;
	}

	/**
	 * @param minimumVersion the minimumVersion to set
	 */
	public void setMinimumVersion(String minimumVersion) {
		_minimumVersion = minimumVersion;
	}
	
	/**
	 * @param requirement the requirement to set
	 */
	public void setRequirement(String requirement) {
		_requirement = requirement;
	}
	
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		_type = type;
	}
	
	public void toXml(Document doc, Element parentXml)
		throws ActivityTreeRestServiceException {
		String requirement = getRequirement();
		// Empty or missing text aborts before any element is created, leaving the parent
		// unchanged.
		if ((requirement == null) || (requirement.length() == 0))
			throw new InvalidResourceStateException();
		
		Element xml = doc.createElement("requirement");
		
		String activityId = getActivityId();
		String requirementId = getRequirementId();
		// Example: activity "a1" and requirement "4" give "/a1/requirement/4".
		if ((activityId != null) && (requirementId != null))
			xml.setAttribute("uri", "/" + activityId + "/" + "requirement" +
					"/" + requirementId);
		
		String type = getType();
		// Each attribute is written only when non-empty, so an empty type or version is dropped
		// rather than written as an empty attribute.
		if ((type != null) && (type.length() > 0))
			xml.setAttribute("type", type);
		
		String minimumVersion = getMinimumVersion();
		if ((minimumVersion != null) && (minimumVersion.length() > 0))
			xml.setAttribute("minimum-version", minimumVersion);
		
		String maximumVersion = getMaximumVersion();
		if ((maximumVersion != null) && (maximumVersion.length() > 0))
			xml.setAttribute("maximum-version", maximumVersion);
		
		parentXml.appendChild(xml);
		
		// The requirement text becomes the element's only child node, added after the element is
		// attached to the parent.
		xml.appendChild(doc.createTextNode(requirement));
	}
}
