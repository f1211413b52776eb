/*
 * Holds one language entry of an activity as a Locale plus its activity and language ids, and
 * converts it to and from a language XML element. fromXml reads only the element's text into the
 * Locale and leaves the ids as constructed. toXml writes the Locale back as text and adds a uri
 * attribute only while both ids are set, so calling removeIds first drops that attribute.
 */
package com.ibm.learning.activitytree.rest.v1p0.resource;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidResourceStateException;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class LanguageResource extends ActivityTreeRestServiceResource {
	private String _activityId = null;
	private String _languageId = null;
	private Locale _language = null;
	
	/**
	 * Constructor for creating new resource instances.
	 * 
	 * @param activityId
	 * @param languageId
	 * @param language
	 */
	public LanguageResource(String activityId, String languageId,
			Locale language) {
		super();
		
		_activityId = activityId;
		_languageId = languageId;
		_language = language;
	}
	
	/**
	 * The element's text is read as required and passed through convertLanguage to become the
	 * Locale; the ids are left untouched.
	 */
	public void fromXml(Element xml)
		throws ActivityTreeRestServiceException {
		setLanguage(convertLanguage(getRequiredText(xml)));
	}

	/**
	 * @return the activityId
	 */
	public String getActivityId() {
		return _activityId;
	}
	
	/**
	 * @return the language
	 */
	public Locale getLanguage() {
		return _language;
	}

	/**
	 * @return the languageId
	 */
	public String getLanguageId() {
		return _languageId;
	}
	
	/**
	 * Clears both ids but keeps the Locale, so toXml still succeeds and writes the element without
	 * a uri.
	 */
	public void removeIds() {
		_activityId = null;
		_languageId = null;
	}
	
	/**
	 * @param language the language to set
	 */
	public void setLanguage(Locale language) {
		_language = language;
	}
	
	public void toXml(Document doc, Element parentXml)
		throws ActivityTreeRestServiceException {
		Locale language = getLanguage();
		// A missing Locale fails here before any element is created, so the parent is left
		// unchanged.
		if (language == null)
			throw new InvalidResourceStateException();
		
		Element xml = doc.createElement("language");
		
		String activityId = getActivityId();
		String languageId = getLanguageId();
		// Example: activity "a1" and language "3" give uri "/a1/language/3".
		if ((activityId != null) && (languageId != null))
			xml.setAttribute("uri", "/" + activityId + "/" + "language" + "/" + languageId);
		
		parentXml.appendChild(xml);
		
		xml.appendChild(doc.createTextNode(convertLanguage(language)));
	}
}
