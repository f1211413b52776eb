/*
 * Holds one language's text for an activity (title, description, install remarks and other
 * platform requirements) together with the ids that locate it. fromXml fills the language and the
 * four text fields from an element and leaves the ids untouched. toXml writes a "text" element
 * under a parent: a "uri" attribute only while both ids are set, a "language" attribute, and a
 * child element for each non-empty text field. Calling removeIds before toXml drops the "uri"
 * attribute from the output.
 */
package com.ibm.learning.activitytree.rest.v1p0.resource;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidResourceStateException;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TextResource
    extends ActivityTreeRestServiceResource
{
    /**
     * Used with _textId only to build the "uri" attribute in toXml; null when built without ids or
     * after removeIds.
     */
    private String _activityId = null;

    private String _textId = null;

    /**
     * Required by toXml, which throws InvalidResourceStateException while this is null.
     */
    private Locale _language = null;

    private String _title = null;

    private String _description = null;

    private String _installRemarks = null;

    private String _otherPlatformRequirements = null;

    /**
     * The four text fields start null, so toXml writes no child elements until they are set.
     */
    public TextResource(String activityId, String textId, Locale language)
    {
        _activityId = activityId;
        _textId = textId;
        _language = language;
    }

    public void fromXml(Element element)
        throws ActivityTreeRestServiceException
    {
        // Each setter call replaces the current value with the value read from the element, so
        // reading an element overwrites any earlier title, description, remarks or requirements.
        setLanguage(convertLanguage(getRequiredAttribute(element, "language")));
        setTitle(getOptionalChildText(element, "title"));
        setDescription(getOptionalChildText(element, "description"));
        setInstallRemarks(getOptionalChildText(element, "install-remarks"));
        setOtherPlatformRequirements(getOptionalChildText(element,
                                                          "other-platform-requirements"));
    }

    public String getActivityId()
    {
        return _activityId;
    }

    public String getDescription()
    {
        return _description;
    }

    public String getInstallRemarks()
    {
        return _installRemarks;
    }

    public Locale getLanguage()
    {
        return _language;
    }

    public String getOtherPlatformRequirements()
    {
        return _otherPlatformRequirements;
    }

    public String getTextId()
    {
        return _textId;
    }

    public String getTitle()
    {
        return _title;
    }

    /**
     * Once both ids are null, toXml omits the "uri" attribute but still writes the language and
     * text children.
     */
    public void removeIds()
    {
        _activityId = null;
        _textId = null;
    }

    public void setDescription(String description)
    {
        _description = description;
    }

    public void setInstallRemarks(String installRemarks)
    {
        _installRemarks = installRemarks;
    }

    public void setLanguage(Locale language)
    {
        _language = language;
    }

    public void setOtherPlatformRequirements(String otherPlatformRequirements)
    {
        _otherPlatformRequirements = otherPlatformRequirements;
    }

    public void setTitle(String title)
    {
        _title = title;
    }

    public void toXml(Document document, Element parent)
        throws ActivityTreeRestServiceException
    {
        Locale language = getLanguage();

        // Checked before the element is created, so a failing call appends nothing to the parent.
        if (language == null)
        {
            throw new InvalidResourceStateException();
        }

        Element element = document.createElement("text");

        String activityId = getActivityId();
        String textId = getTextId();

        // Both ids must be set. For example, activityId "a1" and textId "t2" give the uri
        // "/a1/text/t2".
        if (activityId != null && textId != null)
        {
            StringBuffer uri = new StringBuffer();

            uri.append("/").append(activityId).append("/").append("text").append("/").append(textId);
            element.setAttribute("uri",
                                 uri.toString());
        }

        element.setAttribute("language",
                             convertLanguage(language));
        // The element is attached before its children are added. Children added afterwards still
        // appear under it, because the same node is referenced.
        parent.appendChild(element);

        String title = getTitle();

        // Null and empty strings are both skipped, so a title of "" produces no "title" child.
        if (title != null && title.length() > 0)
        {
            addChildElement(document,
                            element,
                            "title",
                            title);
        }

        String description = getDescription();

        if (description != null && description.length() > 0)
        {
            addChildElement(document,
                            element,
                            "description",
                            description);
        }

        String installRemarks = getInstallRemarks();

        if (installRemarks != null && installRemarks.length() > 0)
        {
            addChildElement(document,
                            element,
                            "install-remarks",
                            installRemarks);
        }

        String otherPlatformRequirements = getOtherPlatformRequirements();

        if (otherPlatformRequirements != null &&
            otherPlatformRequirements.length() > 0)
        {
            addChildElement(document,
                            element,
                            "other-platform-requirements",
                            otherPlatformRequirements);
        }
    }
}
