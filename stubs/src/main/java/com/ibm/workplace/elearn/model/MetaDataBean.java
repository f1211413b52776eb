// Stands in for the learning server's model bean com.ibm.workplace.elearn.model.MetaDataBean: an item's metadata (row of META_DATA);
// the persistence stand-in maps its fields to the table's columns.
package com.ibm.workplace.elearn.model;

public class MetaDataBean {

	private String oid;
	private String itemIdentifier;
	private String itemTitle;
	private boolean itemIsVisible;
	private boolean ibmPreviewable;
	private String itemParameters;
	private Double adlMaxTimeAllowed;
	private Integer adlTimeLimitAction;
	private Double adlMasteryScore;
	private String itemContentHref;
	private String edLearningTime;
	private boolean ibmLaunchNewWindow;
	private Integer ibmTracking;
	private String ibmAnnouncementPage;
	private String ibmAuPassword;
	private String ibmCmiVolumeLabel;
	private String ibmCmiWorkDir;
	private String ibmCmiSubstParams;

	public String getOid() {
		return oid;
	}

	public void setItemIdentifier(String itemIdentifier) {
		this.itemIdentifier = itemIdentifier;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public void setItemIsVisible(boolean itemIsVisible) {
		this.itemIsVisible = itemIsVisible;
	}

	public void setIbmPreviewable(boolean ibmPreviewable) {
		this.ibmPreviewable = ibmPreviewable;
	}

	public void setItemParameters(String itemParameters) {
		this.itemParameters = itemParameters;
	}

	public void setAdlMaxTimeAllowed(Double adlMaxTimeAllowed) {
		this.adlMaxTimeAllowed = adlMaxTimeAllowed;
	}

	public void setAdlTimeLimitAction(int adlTimeLimitAction) {
		this.adlTimeLimitAction = new Integer(adlTimeLimitAction);
	}

	public void setAdlMasteryScore(Double adlMasteryScore) {
		this.adlMasteryScore = adlMasteryScore;
	}

	public void setItemContentHref(String itemContentHref) {
		this.itemContentHref = itemContentHref;
	}

	public void setEdLearningTime(String edLearningTime) {
		this.edLearningTime = edLearningTime;
	}

	public void setIbmLaunchNewWindow(boolean ibmLaunchNewWindow) {
		this.ibmLaunchNewWindow = ibmLaunchNewWindow;
	}

	public void setIbmTracking(int ibmTracking) {
		this.ibmTracking = new Integer(ibmTracking);
	}

	public void setIbmAnnouncementPage(String ibmAnnouncementPage) {
		this.ibmAnnouncementPage = ibmAnnouncementPage;
	}

	public void setIbmAuPassword(String ibmAuPassword) {
		this.ibmAuPassword = ibmAuPassword;
	}

	public void setIbmCmiVolumeLabel(String ibmCmiVolumeLabel) {
		this.ibmCmiVolumeLabel = ibmCmiVolumeLabel;
	}

	public void setIbmCmiWorkDir(String ibmCmiWorkDir) {
		this.ibmCmiWorkDir = ibmCmiWorkDir;
	}

	public void setIbmCmiSubstParams(String ibmCmiSubstParams) {
		this.ibmCmiSubstParams = ibmCmiSubstParams;
	}
}
