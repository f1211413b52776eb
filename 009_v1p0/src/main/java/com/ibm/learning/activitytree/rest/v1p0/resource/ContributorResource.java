/*
 * Holds one contributor entry of an activity: the contributor text, an optional role and date, and
 * the ids used to build its uri. fromXml reads role and date as optional attributes and the text
 * as required. Unlike annotations and keywords, it has no language. toXml writes a contributor
 * element with those attributes and the contributor as its text.
 */
package com.ibm.learning.activitytree.rest.v1p0.resource;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidResourceStateException;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ContributorResource extends ActivityTreeRestServiceResource {

    private String _activityId = null;
    private String _contributorId = null;
    private String _role = null;
    private Date _date = null;
    private String _contributor = null;

    public ContributorResource(String activityId,
            String contributorId,
            String contributor) {
        _activityId = activityId;
        _contributorId = contributorId;
        _contributor = contributor;
    }

    /**
     * No attribute is required here; only missing or empty text fails, and by then role and date
     * have already been replaced.
     */
    public void fromXml(Element el) throws ActivityTreeRestServiceException {
        setRole(getOptionalAttribute(el, "role"));
        setDate(convertDate(getOptionalAttribute(el, "date")));
        setContributor(getRequiredText(el));
    }

    public String getActivityId() {
        return _activityId;
    }

    public String getContributor() {
        return _contributor;
    }

    public String getContributorId() {
        return _contributorId;
    }

    public Date getDate() {
        return _date;
    }

    public String getRole() {
        return _role;
    }

    /**
     * Clears both ids so that toXml writes no uri attribute.
     */
    public void removeIds() {
        _activityId = null;
        _contributorId = null;
    }

    public void setContributor(String contributor) {
        _contributor = contributor;
    }

    public void setDate(Date date) {
        _date = date;
    }

    public void setRole(String role) {
        _role = role;
    }

    /**
     * Only the contributor text is mandatory for output, and it is checked before anything is
     * appended to el.
     */
    public void toXml(Document doc, Element el) throws ActivityTreeRestServiceException {
        String contributor = getContributor();
        if (contributor == null || contributor.length() == 0) {
            throw new InvalidResourceStateException();
        }

        Element contributorEl = doc.createElement("contributor");

        // ids
        String activityId = getActivityId();
        String contributorId = getContributorId();
        // Both ids must be set; activity "a1" with contributor "3" gives "/a1/contributor/3".
        if (activityId != null && contributorId != null) {
            contributorEl.setAttribute("uri", new StringBuffer()
                    .append("/").append(activityId)
                    .append("/").append("contributor")
                    .append("/").append(contributorId)
                    .toString());
        }
            
        
        // role
        String role = getRole();
        // An empty role is omitted, the same as a null one.
        if (role != null && role.length() > 0) {
            contributorEl.setAttribute("role", role);
        }

        // date        
        Date date = getDate();
        if (date != null) {
            contributorEl.setAttribute("date", convertDate(date));
        }

        // The element is attached to el only after its attributes are complete.
        el.appendChild(contributorEl);
        contributorEl.appendChild(doc.createTextNode(contributor));
    }

}
