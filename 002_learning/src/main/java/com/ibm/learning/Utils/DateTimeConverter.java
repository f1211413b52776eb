/*
 * Formats Date values for JSF output using the locale and time zone of the current request's
 * LocaleBean, and hands the text formatting to DisplayDate. It also parses epoch-millisecond
 * strings back into Date objects. saveState writes only the type field and restoreState reads only
 * that field back, so style and pattern keep their initial values across view restores.
 */
package com.ibm.learning.Utils;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.faces.component.StateHolder;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

public class DateTimeConverter implements Converter, StateHolder {

    /**
     * Passed on as the DateFormat style; 2 equals DateFormat.MEDIUM.
     */
    private int style = 2;

    private String type;

    private String pattern = "HH:mm:ss a zzzz";

    private boolean transientFlag = false;

	public DateTimeConverter() {
	}

	public String getAsString(FacesContext facesContext,
			UIComponent uiComponent, Object obj) throws ConverterException {

	    LocaleBean localeBean = LocaleBean.getInstance();
	    
        Locale locale = localeBean.getLocale();
        TimeZone timeZone = localeBean.getTimeZone();
        
        Date date = null;
        if (obj == null) {
            throw new ConverterException();
        }
        if (obj instanceof Date) {
            date = (Date) obj;
        }
        // The default is written back into the field, so after the first call getType and
        // saveState report "time" as well.
        if (type == null) {
            type = "time";
        }

        // The date is formatted in the user's time zone, not the server's. For type "time" the
        // result starts with a space, because DisplayDate joins an empty date part and the time
        // part with a blank.
        return DisplayDate.displayStringDate(date, locale, timeZone,
                style, type, pattern);
	}

	/**
	 * Expects epoch milliseconds; a non-numeric string throws ConverterException.
	 */
	public Object getAsObject(FacesContext facesContext,
			UIComponent uiComponent, String s) throws ConverterException {

        Date date = null;
        if (s == null) {
            throw new ConverterException();
        }
        try {
            return new Date(Long.parseLong(s));
        } catch (NumberFormatException e) {
            throw new ConverterException(e);
        }
	}

	public String getType() {
        return type;
    }
    
    public void setType(String type) {
        this.type = type;
    }

	public boolean isTransient() {
        return transientFlag;
    }
    
    public void setTransient(boolean transientFlag) {
        this.transientFlag = transientFlag;
    }

	public Object saveState(FacesContext facesContext) {
        return type;
    }

    
	public void restoreState(FacesContext facesContext, Object obj) {
        type = (String) obj;
    }

}
