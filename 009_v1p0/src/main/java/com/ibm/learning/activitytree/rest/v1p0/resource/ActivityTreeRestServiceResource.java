/*
 * Base for resources that are read from and written to DOM elements. It gives subclasses lookups
 * for required and optional attributes and child text; missing required input raises
 * InvalidRequestDocumentException, and incomplete state on output raises
 * InvalidResourceStateException. It also converts between Date and UTC timestamp text,
 * milliseconds and duration text, and Locale and language text, and maps display rule types to
 * internal ones. Subclasses must implement toXml, while fromXml defaults to doing nothing.
 */
package com.ibm.learning.activitytree.rest.v1p0.resource;

import com.ibm.learning.activitytree.rest.v1p0.UriConstants;
import com.ibm.learning.activitytree.rest.v1p0.XmlConstants;
import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidRequestDocumentException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidResourceStateException;
import com.ibm.learning.delivery.utility.XmlUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class ActivityTreeRestServiceResource implements UriConstants, XmlConstants {
    
    /**
     * All four checks run before the element is created, so a rejected call appends nothing; the
     * element name itself is not checked.
     */
    public void addChildElement(Document doc, Element el, String name, String text) throws ActivityTreeRestServiceException {
        if (doc == null || el == null || text == null || text.length() == 0) {
            throw new InvalidResourceStateException();
        }
        Element summaryEl = doc.createElement(name);
        el.appendChild(summaryEl);
        summaryEl.appendChild(doc.createTextNode(text));
        
    }

    /**
     * A fresh formatter is built per call and pinned to UTC, so the literal Z is accurate. For
     * example, one and a half seconds after the epoch gives "1970-01-01T00:00:01.500Z", and a null
     * date gives null.
     */
    public String convertDate(Date date) {
        String out = null;
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            out = sdf.format(date);
        }
        return out;
    }

    public Date convertDate(String in) {
        return XmlUtil.toDate(in);
    }

    /**
     * Scales the seconds from XmlUtil.toSeconds to milliseconds, and the long cast truncates
     * toward zero, so 1.2345 seconds becomes 1234. A null input or a null parse result gives null.
     */
    public Long convertDuration(String in) {
        Long out = null;
        if (in != null) {
            Double dur = XmlUtil.toSeconds(in);
            if (dur != null) {
                double d = dur.doubleValue() * 1000;
                out = new Long((long) d);
            }
        }
        return out;
    }

    /**
     * Splits milliseconds into days, hours, minutes, seconds and a fraction, and never folds days
     * into months or years. For 90061001 the steps give millis 1, secs 1, mins 1, hours 1 and days
     * 1, so the result is "P1DT1H1M1.001S". Zero gives "PT0S", and a negative value matches
     * neither branch and gives null.
     */
    public String convertDuration(Long in) {
        String out = null;
        if (in != null) {
            long rem = in.longValue();
            if (rem > 0) {
                long millis = 0;
                if (rem > 0) {
                    millis = rem % 1000;
                    rem = (rem - millis) / 1000;
                }
                long secs = 0;
                if (rem > 0) {
                    secs = rem % 60;
                    rem = (rem - secs) / 60;
                }
                long mins = 0;
                if (rem > 0) {
                    mins = rem % 60;
                    rem = (rem - mins) / 60;
                }
                long hours = 0;
                if (rem > 0) {
                    hours = rem % 24;
                    rem = (rem - hours) / 24;
                }
                long days = 0;
                if (rem > 0) {
                    days = rem;
                }
                StringBuffer buf = new StringBuffer();
                buf.append('P');
                if (days > 0) {
                    buf.append(days);
                    buf.append('D');
                }
                // The T section is skipped when only whole days remain, so 86400000 gives "P1D".
                if (hours + mins + secs + millis > 0) {
                    buf.append('T');
                    if (hours > 0) {
                        buf.append(hours);
                        buf.append('H');
                    }
                    if (mins > 0) {
                        buf.append(mins);
                        buf.append('M');
                    }
                    // A fraction with no whole seconds still gets a leading digit, so 250 gives
                    // "PT0.250S".
                    if (secs > 0 || millis > 0) {
                       if (secs > 0) {
                            buf.append(secs);
                        } else {
                            buf.append('0');
                        }
                        if (millis > 0) {
                            // For example, 5 ms becomes 1005 and then "005" once the first
                            // character is dropped.
                            buf.append('.');
                            // fraction as three digits, zero-padded
                            buf.append(String.valueOf(millis + 1000).substring(1));
                        }
                        buf.append('S');
                    }
                }
                out = buf.toString();
            } else if (rem == 0) {
                out = "PT0S";
            }
        }
        return out;
    }

    public String convertLanguage(Locale language) {
        return XmlUtil.toXsdLanguage(language);
    }

    public Locale convertLanguage(String language) {
        return XmlUtil.toLocale(language);
    }

    /**
     * hasAttribute tells an absent attribute, reported as null, apart from one that is present but
     * empty, which comes back as an empty string.
     */
    public String getOptionalAttribute(Element el, String name) {
        String out = null;
        if (el.hasAttribute(name)) {
            out = el.getAttribute(name);
        }
        return out;
    }

    public String getOptionalChildText(Element p,String name) {
        String out = null;
        Element child = XmlUtil.getChild(p, name);
        if (child != null) {
            out = XmlUtil.getText(child);
        }
        return out;
    }

    /**
     * DOM getAttribute returns an empty string for a missing attribute, so the length test rejects
     * both missing and empty values.
     */
    public String getRequiredAttribute(Element el, String name) throws ActivityTreeRestServiceException {
        String out = el.getAttribute(name);
        if (out == null || out.length() == 0) {
            throw new InvalidRequestDocumentException();
        }
        return out;
    }

    /**
     * Both a missing child and empty text end in InvalidRequestDocumentException;
     * getOptionalChildText above returns null in those cases instead.
     */
    public String getRequiredChildText(Element p,String name) throws ActivityTreeRestServiceException {
        String out = null;
        Element child = XmlUtil.getChild(p,name);
        if (child != null) {
            out = XmlUtil.getText(child);
        }
        if (out == null || out.length() == 0) {
            throw new InvalidRequestDocumentException();
        }
        return out;
    }

    /**
     * A null element is reported as a bad request document instead of being dereferenced.
     */
    public String getRequiredText(Element p) throws ActivityTreeRestServiceException {
        String out = null;
        if (p != null) {
            out = XmlUtil.getText(p);
        }
        if (out == null || out.length() == 0) {
            throw new InvalidRequestDocumentException();
        }
        return out;
    }
    
    /**
     * Map the external "display" rule type to the internal type
     * (pre-condition, post-condition or exit)
     * @param typeAttribute
     * @return internal rule type
     */
    protected final String getRuleType(String typeAttribute) {

        // Matching is exact and case-sensitive, so any other string, such as "Skip", returns null.
        // A null argument throws NullPointerException from equals.
        String ruleType = null;
        if (typeAttribute.equals("skip") 
                || typeAttribute.equals("stop forward traversal") 
                || typeAttribute.equals("disabled") 
                || typeAttribute.equals("hidden from choice")) {
            ruleType = "pre-condition";
        }
        else if (typeAttribute.equals("exit parent") 
                || typeAttribute.equals("exit all") 
                || typeAttribute.equals("retry") 
                || typeAttribute.equals("retry all") 
                || typeAttribute.equals("continue")
                || typeAttribute.equals("previous")) {
            ruleType = "post-condition";
        } 
        else if (typeAttribute.equals("exit")) {
            ruleType = "exit";
        } 
        
        return ruleType;
        
    }

    /**
     * The default does nothing, so a subclass that does not override it, such as ActivityResource,
     * ignores incoming XML.
     */
    public void fromXml(Element xml) throws ActivityTreeRestServiceException {
    }

    /**
     * Implementations append their own element under xml, and those shown throw
     * InvalidResourceStateException before appending when required fields are missing.
     */
    public abstract void toXml(Document doc, Element xml) throws ActivityTreeRestServiceException;

}
