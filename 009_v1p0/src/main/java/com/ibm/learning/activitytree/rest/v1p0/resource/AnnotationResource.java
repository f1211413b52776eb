/*
 * Holds one annotation on an activity: its text, a required language and an optional person and
 * date, plus the activity and annotation ids used to build its uri. fromXml fills only the content
 * fields from a request element and leaves the ids alone. toXml writes an annotation element whose
 * attributes carry the uri, language, person and date and whose text node is the annotation.
 */
package com.ibm.learning.activitytree.rest.v1p0.resource;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidResourceStateException;

import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AnnotationResource extends ActivityTreeRestServiceResource {

    private String _activityId = null;
    private String _annotationId = null;
    private Locale _language = null;
    private String _person = null;
    private Date _date = null;
    private String _annotation = null;

    /**
     * Person and date start null and are filled only through their setters or fromXml.
     */
    public AnnotationResource(String activityId,
            String annotationId,
            Locale language,
            String annotation) {
        _activityId = activityId;
        _annotationId = annotationId;
        _language = language;
        _annotation = annotation;
    }

    /**
     * The steps run in order and each setter applies at once. If the text check fails, the
     * language, person and date read before it have already been replaced.
     */
    public void fromXml(Element el) throws ActivityTreeRestServiceException {
        setLanguage(convertLanguage(getRequiredAttribute(el, "language")));
        setPerson(getOptionalAttribute(el, "person"));
        setDate(convertDate(getOptionalAttribute(el, "date")));
        setAnnotation(getRequiredText(el));
    }

    public String getActivityId() {
        return _activityId;
    }

    public String getAnnotation() {
        return _annotation;
    }

    public String getAnnotationId() {
        return _annotationId;
    }

    public Date getDate() {
        return _date;
    }

    public Locale getLanguage() {
        return _language;
    }

    public String getPerson() {
        return _person;
    }

    /**
     * With either id null, toXml leaves out the uri attribute.
     */
    public void removeIds() {
        _activityId = null;
        _annotationId = null;
    }

    public void setAnnotation(String annotation) {
        _annotation = annotation;
    }

    public void setDate(Date date) {
        _date = date;
    }

    public void setLanguage(Locale language) {
        _language = language;
    }

    public void setPerson(String person) {
        _person = person;
    }

    /**
     * Validation runs before any element is created, so a failure adds nothing under el.
     */
    public void toXml(Document doc, Element el) throws ActivityTreeRestServiceException {
        Locale language = getLanguage();
        String annotation = getAnnotation();
        if (language == null || annotation == null || annotation.length() == 0) {
            throw new InvalidResourceStateException();
        }

        Element annotationEl = doc.createElement("annotation");

        // ids
        String activityId = getActivityId();
        String annotationId = getAnnotationId();
        // Both ids must be set; activity "a1" with annotation "7" gives "/a1/annotation/7".
        if (activityId != null && annotationId != null) {
            annotationEl.setAttribute("uri", new StringBuffer()
                    .append("/").append(activityId)
                    .append("/").append("annotation")
                    .append("/").append(annotationId)
                    .toString());
        }
            
        annotationEl.setAttribute("language", convertLanguage(language));
        
        // person
        String person = getPerson();
        // An empty person is treated like a missing one and not written.
        if (person != null && person.length() > 0) {
            annotationEl.setAttribute("person", person);
        }
    
        // date        
        Date date = getDate();
        if (date != null) {
            // Written in the base class's UTC millisecond format, such as
            // "1970-01-01T00:00:01.500Z".
            annotationEl.setAttribute("date", convertDate(date));
        }

        // The element is attached to el only after all its attributes are set.
        el.appendChild(annotationEl);
        annotationEl.appendChild(doc.createTextNode(annotation));
    }

}
