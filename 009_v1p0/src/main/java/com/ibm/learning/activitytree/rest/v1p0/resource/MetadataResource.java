/*
 * Holds the descriptive and launch settings of one activity and maps them to and from a metadata
 * XML element whose children each carry one setting. fromXml overwrites every field except the
 * activity id, reading four children as required and the rest as optional. toXml checks that
 * identifier and title are non-empty, then writes the required children and only those optional
 * ones that have a value. Durations pass through convertDuration in both directions, numbers and
 * flags are parsed from and printed as text, and the uri attribute is built from the activity id
 * alone.
 */
package com.ibm.learning.activitytree.rest.v1p0.resource;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidResourceStateException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetadataResource extends ActivityTreeRestServiceResource {
	private String _activityId = null;
	private String _identifier = null;
	/**
	 * Defaults to true until fromXml or setVisible replaces it.
	 */
	private boolean _visible = true;
	private String _title = null;
	private boolean _previewable = false;
	private String _parameters = null;
	private Long _maxTimeAllowed = null;
	private String _timeLimitAction = null;
	private Double _masteryScore = null;
	private String _contentHref = null;
	private Long _learningTime = null;
	private boolean _launchNewWindow = false;
	/**
	 * Starts as "standard", but fromXml sets it to whatever the optional tracking child yields, so
	 * the default only survives on resources built by the constructor.
	 */
	private String _tracking = "standard";
	private String _announcementPage = null;
	private String _auPassword = null;
	private String _cmiVolumeLabel = null;
	private String _cmiWorkDir = null;
	private String _cmiSubstParams = null;
	
	/**
	 * Only the activity id, identifier and title are set here; every other field keeps its
	 * declared default until fromXml or a setter changes it.
	 */
	public MetadataResource(String activityId, String identifier, String title) {
		super();
		
		_activityId = activityId;
		_identifier = identifier;
		_title = title;
	}
	
	public void fromXml(Element xml)
		throws ActivityTreeRestServiceException {
		setTitle(getRequiredChildText(xml, "title"));
		setIdentifier(getRequiredChildText(xml, "identifier"));
		// Boolean.valueOf yields true only for "true" in any letter case, so text such as "yes" or
		// "1" sets the flag to false rather than failing.
		setVisible(Boolean.valueOf(getRequiredChildText(xml, "visible"))
				.booleanValue());
		setPreviewable(Boolean.valueOf(getRequiredChildText(xml, "previewable"))
				.booleanValue());
		setParameters(getOptionalChildText(xml, "parameters"));
		setMaxTimeAllowed(convertDuration(getOptionalChildText(xml,
				"max-time-allowed")));
		setTimeLimitAction(getOptionalChildText(xml, "time-limit-action"));
		
		// The code treats a null result as an absent child and leaves the score null; text that is
		// not a number makes Double.valueOf throw NumberFormatException, e.g. "0.8" parses but
		// "80%" does not, and by then title, identifier, flags and earlier fields are already
		// replaced.
		String masteryScoreString = getOptionalChildText(xml, "mastery-score");
		setMasteryScore((masteryScoreString != null) ?
				Double.valueOf(masteryScoreString) :
				null);
		
		setContentHref(getOptionalChildText(xml, "content-href"));
		setLearningTime(convertDuration(getOptionalChildText(xml,
				"learning-time")));
		
		String launchNewWindowString = getOptionalChildText(xml,
				"launch-new-window");
		// An absent child means false, matching the field default.
		setLaunchNewWindow((launchNewWindowString != null) ?
				Boolean.valueOf(launchNewWindowString).booleanValue() :
				false);
		
		setTracking(getOptionalChildText(xml, "tracking"));
		setAnnouncementPage(getOptionalChildText(xml, "announcement-page"));
		setAuPassword(getOptionalChildText(xml, "au-password"));
		setCmiVolumeLabel(getOptionalChildText(xml, "cmi-volume-label"));
		setCmiWorkDir(getOptionalChildText(xml, "cmi-work-dir"));
		setCmiSubstParams(getOptionalChildText(xml, "cmi-subst-params"));
	}

	/**
	 * @return the activityId
	 */
	public String getActivityId() {
		return _activityId;
	}
	
	/**
	 * @return the announcementPage
	 */
	public String getAnnouncementPage() {
		return _announcementPage;
	}
	
	/**
	 * @return the auPassword
	 */
	public String getAuPassword() {
		return _auPassword;
	}
	
	/**
	 * @return the cmiSubstParams
	 */
	public String getCmiSubstParams() {
		return _cmiSubstParams;
	}
	
	/**
	 * @return the cmiVolumeLabel
	 */
	public String getCmiVolumeLabel() {
		return _cmiVolumeLabel;
	}
	
	/**
	 * @return the cmiWorkDir
	 */
	public String getCmiWorkDir() {
		return _cmiWorkDir;
	}
	
	/**
	 * @return the contentHref
	 */
	public String getContentHref() {
		return _contentHref;
	}
	
	/**
	 * @return the identifier
	 */
	public String getIdentifier() {
		return _identifier;
	}
	
	/**
	 * @return the launchNewWindow
	 */
	public boolean getLaunchNewWindow() {
		return _launchNewWindow;
	}
	
	/**
	 * @return the learningTime
	 */
	public Long getLearningTime() {
		return _learningTime;
	}
	
	/**
	 * @return the masteryScore
	 */
	public Double getMasteryScore() {
		return _masteryScore;
	}
	
	/**
	 * @return the maxTimeAllowed
	 */
	public Long getMaxTimeAllowed() {
		return _maxTimeAllowed;
	}
	
	/**
	 * @return the parameters
	 */
	public String getParameters() {
		return _parameters;
	}

	/**
	 * @return the timeLimitAction
	 */
	public String getTimeLimitAction() {
		return _timeLimitAction;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return _title;
	}
	
	/**
	 * @return the tracking
	 */
	public String getTracking() {
		return _tracking;
	}
	
	/**
	 * @return the previewable
	 */
	public boolean isPreviewable() {
		return _previewable;
	}
	
	/**
	 * @return the visible
	 */
	public boolean isVisible() {
		return _visible;
	}

	/**
	 * @param announcementPage the announcementPage to set
	 */
	public void setAnnouncementPage(String announcementPage) {
		_announcementPage = announcementPage;
	}
	
	/**
	 * @param auPassword the auPassword to set
	 */
	public void setAuPassword(String auPassword) {
		_auPassword = auPassword;
	}
	
	/**
	 * @param cmiSubstParams the cmiSubstParams to set
	 */
	public void setCmiSubstParams(String cmiSubstParams) {
		_cmiSubstParams = cmiSubstParams;
	}
	
	/**
	 * @param cmiVolumeLabel the cmiVolumeLabel to set
	 */
	public void setCmiVolumeLabel(String cmiVolumeLabel) {
		_cmiVolumeLabel = cmiVolumeLabel;
	}
	
	/**
	 * @param cmiWorkDir the cmiWorkDir to set
	 */
	public void setCmiWorkDir(String cmiWorkDir) {
		_cmiWorkDir = cmiWorkDir;
	}
	
	/**
	 * @param contentHref the contentHref to set
	 */
	public void setContentHref(String contentHref) {
		_contentHref = contentHref;
	}
	
	/**
	 * @param identifier the identifier to set
	 */
	public void setIdentifier(String identifier) {
		_identifier = identifier;
	}
	
	/**
	 * @param launchNewWindow the launchNewWindow to set
	 */
	public void setLaunchNewWindow(boolean launchNewWindow) {
		_launchNewWindow = launchNewWindow;
	}
	
	/**
	 * @param learningTime the learningTime to set
	 */
	public void setLearningTime(Long learningTime) {
		_learningTime = learningTime;
	}
	
	/**
	 * @param masteryScore the masteryScore to set
	 */
	public void setMasteryScore(Double masteryScore) {
		_masteryScore = masteryScore;
	}
	
	/**
	 * @param maxTimeAllowed the maxTimeAllowed to set
	 */
	public void setMaxTimeAllowed(Long maxTimeAllowed) {
		_maxTimeAllowed = maxTimeAllowed;
	}
	
	/**
	 * @param parameters the parameters to set
	 */
	public void setParameters(String parameters) {
		_parameters = parameters;
	}
	
	/**
	 * @param previewable the previewable to set
	 */
	public void setPreviewable(boolean previewable) {
		_previewable = previewable;
	}
	
	/**
	 * @param timeLimitAction the timeLimitAction to set
	 */
	public void setTimeLimitAction(String timeLimitAction) {
		_timeLimitAction = timeLimitAction;
	}
	
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		_title = title;
	}
	
	/**
	 * @param tracking the tracking to set
	 */
	public void setTracking(String tracking) {
		_tracking = tracking;
	}
	
	/**
	 * @param visible the visible to set
	 */
	public void setVisible(boolean visible) {
		_visible = visible;
	}
	
	public void toXml(Document doc, Element parentXml)
		throws ActivityTreeRestServiceException {
		String identifier = getIdentifier();
		String title = getTitle();
		// Identifier and title are the only values checked; both must be non-null and non-empty or
		// nothing is appended to the parent.
		if ((identifier == null) || (identifier.length() == 0) ||
				(title == null) || (title.length() == 0))
			throw new InvalidResourceStateException();
		
		Element xml = doc.createElement("metadata");
		// Unlike the other resources here, this uri is always added and has no per-metadata id:
		// activity "a1" gives "/a1/metadata".
		xml.setAttribute("uri", "/" + getActivityId() + "/" + "metadata");
		parentXml.appendChild(xml);
		
		// Identifier, visible, title and previewable are always written, in this order, since
		// fromXml reads them as required children.
		addChildElement(doc, xml, "identifier", identifier);
		addChildElement(doc, xml, "visible", Boolean.toString(isVisible()));
		addChildElement(doc, xml, "title", title);
		addChildElement(doc, xml, "previewable", Boolean.toString(isPreviewable()));
		
		String parameters = getParameters();
		// Optional strings are written only when non-empty, so an empty value is omitted on output
		// exactly like null.
		if ((parameters != null) && (parameters.length() > 0))
			addChildElement(doc, xml, "parameters", parameters);
		
		Long maxTimeAllowed = getMaxTimeAllowed();
		if (maxTimeAllowed != null)
			addChildElement(doc, xml, "max-time-allowed",
					convertDuration(maxTimeAllowed));
		
		String timeLimitAction = getTimeLimitAction();
		if ((timeLimitAction != null) && (timeLimitAction.length() > 0))
			addChildElement(doc, xml, "time-limit-action", timeLimitAction);
		
		Double masteryScore = getMasteryScore();
		if (masteryScore != null)
			addChildElement(doc, xml, "mastery-score", masteryScore.toString());
		
		String contentHref = getContentHref();
		if ((contentHref != null) && (contentHref.length() > 0))
			addChildElement(doc, xml, "content-href", contentHref);
		
		Long learningTime = getLearningTime();
		if (learningTime != null)
			addChildElement(doc, xml, "learning-time",
					convertDuration(learningTime));
		
		// Always written, even when false, although fromXml treats this child as optional.
		addChildElement(doc, xml, "launch-new-window",
				Boolean.toString(getLaunchNewWindow()));
		
		String tracking = getTracking();
		// A null or empty tracking value leaves this element out entirely.
		if ((tracking != null) && (tracking.length() > 0))
			addChildElement(doc, xml, "tracking", tracking);
		
		String announcementPage = getAnnouncementPage();
		if ((announcementPage != null) && (announcementPage.length() > 0))
			addChildElement(doc, xml, "announcement-page", announcementPage);
		
		String auPassword = getAuPassword();
		if ((auPassword != null) && (auPassword.length() > 0))
			addChildElement(doc, xml, "au-password", auPassword);
		
		String cmiVolumeLabel = getCmiVolumeLabel();
		if ((cmiVolumeLabel != null) && (cmiVolumeLabel.length() > 0))
			addChildElement(doc, xml, "cmi-volume-label", cmiVolumeLabel);
		
		String cmiWorkDir = getCmiWorkDir();
		if ((cmiWorkDir != null) && (cmiWorkDir.length() > 0))
			addChildElement(doc, xml, "cmi-work-dir", cmiWorkDir);
		
		String cmiSubstParams = getCmiSubstParams();
		if ((cmiSubstParams != null) && (cmiSubstParams.length() > 0))
			addChildElement(doc, xml, "cmi-subst-params", cmiSubstParams);
	}
}
