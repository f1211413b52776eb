/*
 * Holds the title and description of an objective in one language and maps them to and from an
 * objective-text XML element. The language travels as an attribute converted with convertLanguage,
 * while title and description are optional child elements; fromXml replaces all three and keeps
 * the ids. toXml requires a language, adds a uri only while all three ids are set, and writes each
 * text child only when it is non-empty.
 */
package com.ibm.learning.activitytree.rest.v1p0.resource;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidResourceStateException;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ObjectiveTextResource extends ActivityTreeRestServiceResource {
	private String _activityId = null;
	private String _objectiveId = null;
	private String _objectiveTextId = null;
	private Locale _language = null;
	private String _title = null;
	private String _description = null;
	
	/**
	 * Constructor for creating new resource instances.
	 * 
	 * @param activityId
	 * @param objectiveId
	 * @param objectiveTextId
	 * @param language
	 */
	public ObjectiveTextResource(String activityId, String objectiveId,
			String objectiveTextId, Locale language) {
		super();
		
		_activityId = activityId;
		_objectiveId = objectiveId;
		_objectiveTextId = objectiveTextId;
		_language = language;
	}
	
	public void fromXml(Element xml)
		throws ActivityTreeRestServiceException {
		// The language attribute is read as required, unlike title and description, which are
		// optional children.
		setLanguage(convertLanguage(getRequiredAttribute(xml, "language")));
		setTitle(getOptionalChildText(xml, "title"));
		setDescription(getOptionalChildText(xml, "description"));
	}

	/**
	 * @return the activityId
	 */
	public String getActivityId() {
		return _activityId;
	}
	
	/**
	 * @return the description
	 */
	public String getDescription() {
		return _description;
	}
	
	/**
	 * @return the language
	 */
	public Locale getLanguage() {
		return _language;
	}
	
	/**
	 * @return the objectiveId
	 */
	public String getObjectiveId() {
		return _objectiveId;
	}

	/**
	 * @return the objectiveTextId
	 */
	public String getObjectiveTextId() {
		return _objectiveTextId;
	}
	
	/**
	 * @return the title
	 */
	public String getTitle() {
		return _title;
	}
	
	/**
	 * Only the three ids are cleared; language, title and description stay, so the element is
	 * still written, just without a uri.
	 */
	public void removeIds() {
		_activityId = null;
		_objectiveId = null;
		_objectiveTextId = null;
	}
	
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		_description = description;
	}
	
	/**
	 * @param language the language to set
	 */
	public void setLanguage(Locale language) {
		_language = language;
	}
	
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		_title = title;
	}
	
	public void toXml(Document doc, Element parentXml)
		throws ActivityTreeRestServiceException {
		Locale language = getLanguage();
		// The language is the only required value; a resource with neither title nor description
		// still serializes as an empty element carrying its language attribute.
		if (language == null)
			throw new InvalidResourceStateException();
		
		Element xml = doc.createElement("objective-text");
		
		String activityId = getActivityId();
		String objectiveId = getObjectiveId();
		String objectiveTextId = getObjectiveTextId();
		// Example: activity "a1", objective "3" and text "7" give "/a1/objective/3/text/7".
		if ((activityId != null) && (objectiveId != null) &&
				(objectiveTextId != null))
			xml.setAttribute("uri", "/" + activityId + "/" +
					"objective" + "/" + objectiveId +
					"/" + "text" + "/" +
					objectiveTextId);
		
		xml.setAttribute("language", convertLanguage(language));
		
		parentXml.appendChild(xml);
		
		String title = getTitle();
		// Null and empty titles are both omitted, and the same holds for the description below.
		if ((title != null) && (title.length() > 0))
			addChildElement(doc, xml, "title", title);
		
		String description = getDescription();
		if ((description != null) && (description.length() > 0))
			addChildElement(doc, xml, "description", description);
	}
}
