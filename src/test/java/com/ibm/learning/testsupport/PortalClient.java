package com.ibm.learning.testsupport;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A person at a portlet's page of the portal stand-in: opens the page, fills in a form and presses
 * a button (the form's inputs, including javax.faces.ViewState, go back with the session cookie).
 */
public class PortalClient {

	/**
	 * DOTALL lets a form span lines. The lazy .*? stops each match at the first "</form>", so each
	 * find gives one form.
	 */
	private static final Pattern FORM = Pattern.compile("<form[^>]*>.*?</form>", Pattern.DOTALL);
	private static final Pattern FIELD = Pattern.compile("<(input|select|textarea)[^>]*>");

	private final String portlet;
	private String cookie;
	/** The last page shown: "status\n" + HTML. */
	public String page;

	public PortalClient(String portlet) {
		this.portlet = portlet;
	}

	private static String attr(String tag, String name) {
		// The \s before the name keeps "id" from matching inside "formid=" or "data-id=". Only
		// double-quoted values are read. "&amp;" is unescaped so action URLs with several
		// parameters work. A missing attribute gives null.
		Matcher m = Pattern.compile("\\s" + name + "=\"([^\"]*)\"").matcher(tag);
		return m.find() ? m.group(1).replace("&amp;", "&") : null;
	}

	public String open() throws Exception {
		return get("/portal/" + portlet);
	}

	public String get(String path) throws Exception {
		// Each call sends the session cookie of the last one, and WebAppServer.lastCookie keeps it
		// when no new one is set.
		page = WebAppServer.call("GET", path, cookie, null, null);
		cookie = WebAppServer.lastCookie;
		return page;
	}

	/** The form whose id is formId (or ends with ":" + formId): its action and its current field values. */
	private String[] form(String formId, Map values) {
		Matcher f = FORM.matcher(page);
		while (f.find()) {
			String open = f.group().substring(0, f.group().indexOf('>') + 1);
			String id = attr(open, "id");
			// A form without an id is taken for any formId. A null formId takes the first form on
			// the page.
			if (formId != null && id != null && !id.equals(formId) && !id.endsWith(":" + formId))
				continue;
			for (Matcher m = FIELD.matcher(f.group()); m.find();) {
				String tag = m.group(), name = attr(tag, "name"), type = attr(tag, "type");
				// Buttons are left out so that only the one the caller names is sent. When a name
				// repeats, its first field wins.
				if (name == null || "submit".equals(type) || "image".equals(type) || "file".equals(type) || values.containsKey(name))
					continue;
				// As in a browser, an unchecked checkbox or radio sends nothing.
				if (("checkbox".equals(type) || "radio".equals(type)) && tag.indexOf("checked") < 0)
					continue;
				if (tag.startsWith("<select")) {
					// The options run from this select to the next "</select>". Without one,
					// indexOf gives -1 and substring throws.
					String rest = f.group().substring(m.end());
					String options = rest.substring(0, rest.indexOf("</select>"));
					Matcher sel = Pattern.compile("<option[^>]*selected[^>]*>").matcher(options);
					// as a browser: a drop-down (size 1, single) with no option selected sends its first option
					Matcher first = Pattern.compile("<option[^>]*>").matcher(options);
					if (sel.find())
						values.put(name, attr(sel.group(), "value"));
					else if (tag.indexOf("multiple") < 0 && (attr(tag, "size") == null || "1".equals(attr(tag, "size"))) && first.find())
						values.put(name, attr(first.group(), "value"));
					continue;
				}
				// Inputs and textareas send their value attribute, or "" when it has none.
				String value = attr(tag, "value");
				values.put(name, value == null ? "" : value);
			}
			return new String[] { attr(open, "action") };
		}
		// The page is put in the message so a failing test shows what it got.
		throw new AssertionError("no form " + formId + " in " + page);
	}

	/**
	 * Posts the form: fields maps input names (or their ends after the last ':') to values and
	 * should name the button pressed (its name, value as shown).
	 */
	public String submit(String formId, Map fields) throws Exception {
		// Insertion order keeps the page's field order, then the caller's extra fields, in the
		// body.
		Map values = new LinkedHashMap();
		String action = form(formId, values)[0];
		// Runs after form(), so the caller's fields override the values read from the page.
		putFields(values, fields);
		StringBuffer body = new StringBuffer();
		for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			Object v = e.getValue();
			// A String[] sends the name once per element. Anything else goes through
			// String.valueOf, so null is sent as "null".
			String[] all = v instanceof String[] ? (String[]) v : new String[] { String.valueOf(v) };
			for (int i = 0; i < all.length; i++)
				body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode((String) e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(all[i], "UTF-8"));
		}
		page = WebAppServer.call("POST", action, cookie, body.toString(), null);
		cookie = WebAppServer.lastCookie;
		return page;
	}

	/** As submit, as multipart/form-data with one file input. */
	public String submitMultipart(String formId, Map fields, String fileField, String fileName, byte[] content) throws Exception {
		Map values = new LinkedHashMap();
		String action = form(formId, values)[0];
		putFields(values, fields);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			// ISO-8859-1 maps each char to one byte. body.toString("ISO-8859-1") and call()'s
			// re-encoding of multipart bodies then hand the file's raw bytes to the server
			// unchanged.
			body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("ISO-8859-1"));
		}
		body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + fullName(fileField) + "\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		body.write(content);
		body.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
		// The boundary XyZ must not occur in content or in any value.
		page = WebAppServer.call("POST", action, cookie, body.toString("ISO-8859-1"), "multipart/form-data; boundary=XyZ");
		cookie = WebAppServer.lastCookie;
		return page;
	}

	private void putFields(Map values, Map fields) {
		for (Iterator it = fields.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			// Short keys become the page's full names, e.g. "title" becomes "form1:title" when the
			// page has name="form1:title".
			values.put(fullName((String) e.getKey()), e.getValue());
		}
	}

	/** The full name of the input of the page whose name is key or ends with ":" + key. */
	private String fullName(String key) {
		// The first matching name anywhere on the page wins, not only in the posted form. With no
		// match, the key is used as given.
		Matcher m = Pattern.compile("name=\"([^\"]*:)?" + Pattern.quote(key) + "\"").matcher(page);
		return m.find() ? (m.group(1) == null ? "" : m.group(1)) + key : key;
	}

	/** The fields of a submit from name, value pairs. */
	public static Map fields(String[] pairs) {
		Map map = new HashMap();
		// An odd-length array throws ArrayIndexOutOfBoundsException. A repeated name keeps its
		// last value.
		for (int i = 0; i < pairs.length; i += 2)
			map.put(pairs[i], pairs[i + 1]);
		return map;
	}

	/** Presses a command link of a form (its id below the form), with the parameters the link sends. */
	public String click(String form, String link, String[] params) throws Exception {
		Map m = fields(params);
		// The form's "_idcl" field names the link that was clicked, as the command link's script
		// sets it before submitting.
		m.put(form + ":_idcl", form + ":" + link);
		return submit(form, m);
	}

	/** The session cookie, for calls to the webapp's servlets in the same session. */
	public String cookie() {
		return cookie;
	}
}
