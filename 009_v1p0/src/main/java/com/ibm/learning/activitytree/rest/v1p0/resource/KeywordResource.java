/*
 * Holds one keyword of an activity with its required language and the ids used to build its uri.
 * fromXml requires both a language attribute and non-empty text. toXml checks the same two fields
 * before writing a keyword element that carries the uri, the language and the keyword as its text.
 */
package com.ibm.learning.activitytree.rest.v1p0.resource;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidResourceStateException;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class KeywordResource extends ActivityTreeRestServiceResource {

    private String _activityId = null;
    private String _keywordId = null;
    private Locale _language = null;
    private String _keyword = null;

    public KeywordResource(String activityId,
            String keywordId,
            Locale language,
            String keyword) {
        _activityId = activityId;
        _keywordId = keywordId;
        _language = language;
        _keyword = keyword;
    }

    /**
     * setLanguage runs first, so if the text is missing the language has already been replaced
     * when the exception is thrown.
     */
    public void fromXml(Element el) throws ActivityTreeRestServiceException {
        setLanguage(convertLanguage(getRequiredAttribute(el, "language")));
        setKeyword(getRequiredText(el));
    }

    public String getActivityId() {
        return _activityId;
    }

    public String getKeyword() {
        return _keyword;
    }

    public String getKeywordId() {
        return _keywordId;
    }

    public Locale getLanguage() {
        return _language;
    }

    /**
     * With the ids cleared, toXml omits the uri attribute.
     */
    public void removeIds() {
        _activityId = null;
        _keywordId = null;
    }

    public void setKeyword(String keyword) {
        _keyword = keyword;
    }

    public void setLanguage(Locale language) {
        _language = language;
    }

    /**
     * Both checks run before any element is created, so a failure adds nothing under el.
     */
    public void toXml(Document doc, Element el) throws ActivityTreeRestServiceException {
        Locale language = getLanguage();
        String keyword = getKeyword();
        if (language == null || keyword == null || keyword.length() == 0) {
            throw new InvalidResourceStateException();
        }

        Element keywordEl = doc.createElement("keyword");

        // ids
        String activityId = getActivityId();
        String keywordId = getKeywordId();
        // Both ids must be set; activity "a1" with keyword "k2" gives "/a1/keyword/k2".
        if (activityId != null && keywordId != null) {
            keywordEl.setAttribute("uri", new StringBuffer()
                    .append("/").append(activityId)
                    .append("/").append("keyword")
                    .append("/").append(keywordId)
                    .toString());
        }
            
        
        // The language is written through XmlUtil.toXsdLanguage, and the element is attached to el
        // only after both attributes are set.
        keywordEl.setAttribute("language", convertLanguage(language));
        el.appendChild(keywordEl);
        keywordEl.appendChild(doc.createTextNode(keyword));
    }

}
