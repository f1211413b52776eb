/*
 * Backs a portlet page where a user uploads a spreadsheet file and picks its type from a menu.
 * doBtnUploadAction pulls the file and the chosen type from the multipart request, decodes the
 * file to text, and hands both to createFileUploaded, which maps the type key to one parser
 * object. The result, the file name and any localized error text are stored on the bean resolved
 * from the #{mainPage} expression. The method then returns a navigation outcome that picks the
 * next page. Every other getter looks up a view component by id through the inherited
 * findComponentInRoot on first call and caches it in its field, so each field is null until its
 * getter runs.
 */
package com.ibm.learning.spreadsheetdataloader.pagecode;

import com.ibm.faces.component.html.HtmlCommandExButton;
import com.ibm.faces.component.html.HtmlGraphicImageEx;
import com.ibm.faces.component.html.HtmlJspPanel;
import com.ibm.faces.component.html.HtmlOutputLinkEx;
import com.ibm.faces.component.html.HtmlPanelBox;
import com.ibm.faces.component.html.HtmlScriptCollector;
import com.ibm.learning.spreadsheetdataloader.backingbeans.MainPage;
import com.ibm.learning.spreadsheetdataloader.data.CourseParser;
import com.ibm.learning.spreadsheetdataloader.data.EnrollParser;
import com.ibm.learning.spreadsheetdataloader.data.FileUploaded;
import com.ibm.learning.spreadsheetdataloader.data.InstructorParser;
import com.ibm.learning.spreadsheetdataloader.data.LocationParser;
import com.ibm.learning.spreadsheetdataloader.data.MastersParser;
import com.ibm.learning.spreadsheetdataloader.data.OnLineMastersParser;
import com.ibm.learning.spreadsheetdataloader.data.ResultParser;
import com.ibm.learning.spreadsheetdataloader.data.RoomParser;
import com.ibm.learning.spreadsheetdataloader.data.RosterParser;
import com.ibm.learning.spreadsheetdataloader.data.ScheduledOfferingParser;
import com.ibm.learning.spreadsheetdataloader.portlet.BulkPortlet;
import com.ibm.learning.CourseUpload.portlet.MultipartActionRequestWrapper;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.spreadsheetdataloader.portlet.Utils;

import java.io.UnsupportedEncodingException;

import javax.faces.component.UINamingContainer;
import javax.faces.component.html.HtmlForm;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlOutputFormat;
import javax.faces.component.html.HtmlOutputText;
import javax.faces.component.html.HtmlPanelGrid;
import javax.faces.component.html.HtmlSelectOneMenu;
import javax.faces.context.FacesContext;

import org.apache.commons.fileupload.FileItem;

/**
 * The superclass supplies getFacesContext and findComponentInRoot, which every getter here calls
 * without qualification; the page keeps no other state than the cached fields below.
 */
public class SpreadsheetloaderView extends LearningPageCodeBase {
	/**
	 * Cached bean from the #{mainPage} expression; stays null until getMainPage resolves it or
	 * setMainPage assigns it, and doBtnUploadAction writes its upload results through this
	 * reference.
	 */
	protected MainPage mainPage;
	/**
	 * Like every component field below, this one is filled by its getter on first use and reused
	 * afterwards, so a field holds whatever component the view had when its getter first ran.
	 */
	protected HtmlScriptCollector scriptCollector3;
	/**
	 * Resolved from the same #{mainPage} expression as mainPage but cached in its own field, so
	 * the two getters evaluate the expression independently.
	 */
	protected MainPage mainPage1;
	protected HtmlScriptCollector scriptCollector;
	protected HtmlJspPanel jspPanel4;
	protected UINamingContainer subview1;
	protected HtmlJspPanel jspPanel2;
	protected HtmlJspPanel jspPanel1;
	protected HtmlJspPanel jspPanel6;
	protected HtmlJspPanel jspPanel3;
	protected HtmlOutputLinkEx linkExResults;
	protected HtmlOutputText textResults;
	protected HtmlOutputLinkEx linkExEnrollStudents;
	protected HtmlOutputText textEnrollStudents;
	protected HtmlOutputLinkEx linkExRoasterStudents;
	protected HtmlOutputText textRoasterStudents;
	protected HtmlOutputLinkEx linkExMasters;
	protected HtmlOutputText textMasters;
	protected HtmlOutputLinkEx linkExOfferings;
	protected HtmlOutputText textOfferings;
	protected HtmlOutputLinkEx linkExLocations;
	protected HtmlOutputText textLocations;
	protected HtmlOutputLinkEx linkExRooms;
	protected HtmlOutputText textRooms;
	protected HtmlOutputLinkEx linkExCourses;
	protected HtmlOutputText textCourses;
	protected HtmlOutputLinkEx linkEx8;
	protected HtmlOutputText textInstructors;
	protected HtmlInputHidden Id0;
	protected HtmlInputHidden Id1;
	/**
	 * Unlike the other fields, getQ looks this component up under the id "Id2", not under the
	 * field's own name.
	 */
	protected HtmlInputHidden q;
	protected HtmlGraphicImageEx imgDownloading;
	protected HtmlPanelGrid gridLeft;
	protected HtmlScriptCollector scriptCollector1;
	protected HtmlGraphicImageEx imageEx2;
	protected HtmlOutputText otxtSpreadsheetDataLoader;
	protected HtmlPanelBox box12;
	protected HtmlForm frmFileUpload;
	protected HtmlPanelGrid grid2;
	protected HtmlPanelBox box13;
	protected HtmlOutputText otxtPrompt;
	protected HtmlOutputText otxtErrorExtension;
	protected HtmlOutputText otxtErrorType;
	protected HtmlOutputText otxtType;
	protected HtmlPanelBox box6;
	protected HtmlOutputText otxtTemplates;
	protected HtmlOutputText otxtResults;
	protected HtmlOutputText otxtEnrollStudents;
	protected HtmlOutputText otxtMasters;
	protected HtmlOutputText otxtOfferings;
	protected HtmlOutputText otxtLocations;
	protected HtmlOutputText otxtRooms;
	protected HtmlOutputText otxtCourses;
	protected HtmlOutputText otxtInstructors;
	protected HtmlOutputText otxtRosters;
	protected HtmlOutputText otxtOnLineMasters;
	protected HtmlPanelGrid gridAnimatedGift;
	protected HtmlPanelBox boxWithGift;
	protected HtmlOutputText otxtUploadingTitle;
	protected HtmlPanelGrid grid_header;
	protected HtmlJspPanel jspHeaderPage;
	protected HtmlForm frmEnable;
	protected HtmlCommandExButton btnEnable;
	protected HtmlPanelBox boxMainPage;
	protected HtmlPanelBox box7;
	protected HtmlPanelBox box8;
	protected HtmlOutputFormat otxtMain;
	protected HtmlPanelGrid gridWithForm;
	protected HtmlPanelBox box1;
	protected HtmlPanelBox box2;
	protected HtmlPanelBox box4;
	protected HtmlSelectOneMenu cboTypeOfFile;
	protected HtmlPanelBox box3;
	protected HtmlCommandExButton btnUpload;
	protected HtmlPanelBox box5;
	protected HtmlPanelGrid gridRight;
	protected HtmlOutputLinkEx lnkResults;
	protected HtmlOutputLinkEx lnkEnrollStudents;
	protected HtmlOutputLinkEx lnkMasters;
	protected HtmlOutputLinkEx lnkOfferings;
	protected HtmlOutputLinkEx lnkLocations;
	protected HtmlOutputLinkEx lnkRooms;
	protected HtmlOutputLinkEx lnkCourses;
	protected HtmlOutputLinkEx lnkInstructors;
	protected HtmlOutputLinkEx lnkRosters;
	protected HtmlOutputLinkEx lnkOnLineMasters;
	protected HtmlPanelBox box10;
	protected HtmlOutputText otxtHelp;
	protected HtmlGraphicImageEx imageEx1;
	protected HtmlPanelBox box9;
	protected HtmlPanelBox sssss;
	protected HtmlOutputFormat format2;

	/**
	 * Method getMainPage.
	 * 
	 * @return MainPage
	 */
	protected MainPage getMainPage() {
		// The expression is evaluated only while the field is null, so after one non-null result
		// no further lookup happens; if the expression yields null, the next call evaluates it
		// again.
		if (mainPage == null) {
			mainPage = (MainPage) getFacesContext().getApplication()
					.createValueBinding("#{mainPage}")
					.getValue(getFacesContext());
		}
		return mainPage;
	}

	/**
	 * Method setMainPage.
	 * 
	 * @param mainPage
	 */
	protected void setMainPage(MainPage mainPage) {
		// Assigning here replaces the cached bean, so later getMainPage calls return this object
		// and no longer evaluate #{mainPage}.
		this.mainPage = mainPage;
	}

	/**
	 * Method getScriptCollector3.
	 * 
	 * @return HtmlScriptCollector
	 */
	protected HtmlScriptCollector getScriptCollector3() {
		// The cast assumes the component with id "scriptCollector3" is an HtmlScriptCollector; a
		// component of another type under that id makes the cast throw ClassCastException.
		if (scriptCollector3 == null) {
			scriptCollector3 = (HtmlScriptCollector) findComponentInRoot("scriptCollector3");
		}
		return scriptCollector3;
	}

	/**
	 * Method getMainPage1.
	 * 
	 * @return MainPage
	 */
	protected MainPage getMainPage1() {
		// Same lazy lookup as getMainPage, but it fills mainPage1; a bean cached in mainPage is
		// not reused here.
		if (mainPage1 == null) {
			mainPage1 = (MainPage) getFacesContext().getApplication()
					.createValueBinding("#{mainPage}")
					.getValue(getFacesContext());
		}
		return mainPage1;
	}

	/**
	 * Method setMainPage1.
	 * 
	 * @param mainPage
	 */
	protected void setMainPage1(MainPage mainPage) {
		// Replaces only mainPage1; mainPage and getMainPage are left unchanged.
		this.mainPage1 = mainPage;
	}

	/**
	 * Method getScriptCollector.
	 * 
	 * @return HtmlScriptCollector
	 */
	protected HtmlScriptCollector getScriptCollector() {
		if (scriptCollector == null) {
			scriptCollector = (HtmlScriptCollector) findComponentInRoot("scriptCollector");
		}
		return scriptCollector;
	}

	/**
	 * Method doButton1Action.
	 * 
	 * @return String
	 */
	public String doButton1Action() {
		// Always returns the fixed outcome "ok" with no side effects, so the navigation rules
		// alone decide where this action leads.
		return "ok";
	}

	/**
	 * Method getJspPanel4.
	 * 
	 * @return HtmlJspPanel
	 */
	protected HtmlJspPanel getJspPanel4() {
		if (jspPanel4 == null) {
			// findComponentInRoot searches from the view root by id; a null result stays in the
			// field, so the lookup is repeated on the next call.
			jspPanel4 = (HtmlJspPanel) findComponentInRoot("jspPanel4");
		}
		return jspPanel4;
	}

	/**
	 * Method getSubview1.
	 * 
	 * @return UINamingContainer
	 */
	protected UINamingContainer getSubview1() {
		if (subview1 == null) {
			subview1 = (UINamingContainer) findComponentInRoot("subview1");
		}
		return subview1;
	}

	/**
	 * Method getJspPanel6.
	 * 
	 * @return HtmlJspPanel
	 */
	protected HtmlJspPanel getJspPanel6() {
		if (jspPanel6 == null) {
			jspPanel6 = (HtmlJspPanel) findComponentInRoot("jspPanel6");
		}
		return jspPanel6;
	}

	/**
	 * Method getJspPanel3.
	 * 
	 * @return HtmlJspPanel
	 */
	protected HtmlJspPanel getJspPanel3() {
		if (jspPanel3 == null) {
			jspPanel3 = (HtmlJspPanel) findComponentInRoot("jspPanel3");
		}
		return jspPanel3;
	}

	/**
	 * Method getLinkExResults.
	 * 
	 * @return HtmlOutputLinkEx
	 */
	protected HtmlOutputLinkEx getLinkExResults() {
		if (linkExResults == null) {
			linkExResults = (HtmlOutputLinkEx) findComponentInRoot("linkExResults");
		}
		return linkExResults;
	}

	/**
	 * Method getTextResults.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getTextResults() {
		if (textResults == null) {
			textResults = (HtmlOutputText) findComponentInRoot("textResults");
		}
		return textResults;
	}

	/**
	 * Method getLinkExEnrollStudents.
	 * 
	 * @return HtmlOutputLinkEx
	 */
	protected HtmlOutputLinkEx getLinkExEnrollStudents() {
		if (linkExEnrollStudents == null) {
			linkExEnrollStudents = (HtmlOutputLinkEx) findComponentInRoot("linkExEnrollStudents");
		}
		return linkExEnrollStudents;
	}

	/**
	 * Method getTextEnrollStudents.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getTextEnrollStudents() {
		if (textEnrollStudents == null) {
			textEnrollStudents = (HtmlOutputText) findComponentInRoot("textEnrollStudents");
		}
		return textEnrollStudents;
	}

	/**
	 * Method getLinkExRoasterStudents.
	 * 
	 * @return HtmlOutputLinkEx
	 */
	protected HtmlOutputLinkEx getLinkExRoasterStudents() {
		if (linkExRoasterStudents == null) {
			// The field and the component id share the same spelling, so renaming one without the
			// other breaks the lookup.
			linkExRoasterStudents = (HtmlOutputLinkEx) findComponentInRoot("linkExRoasterStudents");
		}
		return linkExRoasterStudents;
	}

	/**
	 * Method getTextRoasterStudents.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getTextRoasterStudents() {
		if (textRoasterStudents == null) {
			textRoasterStudents = (HtmlOutputText) findComponentInRoot("textRoasterStudents");
		}
		return textRoasterStudents;
	}

	/**
	 * Method getLinkExMasters.
	 * 
	 * @return HtmlOutputLinkEx
	 */
	protected HtmlOutputLinkEx getLinkExMasters() {
		if (linkExMasters == null) {
			linkExMasters = (HtmlOutputLinkEx) findComponentInRoot("linkExMasters");
		}
		return linkExMasters;
	}

	/**
	 * Method getTextMasters.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getTextMasters() {
		if (textMasters == null) {
			textMasters = (HtmlOutputText) findComponentInRoot("textMasters");
		}
		return textMasters;
	}

	/**
	 * Method getLinkExOfferings.
	 * 
	 * @return HtmlOutputLinkEx
	 */
	protected HtmlOutputLinkEx getLinkExOfferings() {
		if (linkExOfferings == null) {
			linkExOfferings = (HtmlOutputLinkEx) findComponentInRoot("linkExOfferings");
		}
		return linkExOfferings;
	}

	/**
	 * Method getTextOfferings.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getTextOfferings() {
		if (textOfferings == null) {
			textOfferings = (HtmlOutputText) findComponentInRoot("textOfferings");
		}
		return textOfferings;
	}

	/**
	 * Method getLinkExLocations.
	 * 
	 * @return HtmlOutputLinkEx
	 */
	protected HtmlOutputLinkEx getLinkExLocations() {
		if (linkExLocations == null) {
			linkExLocations = (HtmlOutputLinkEx) findComponentInRoot("linkExLocations");
		}
		return linkExLocations;
	}

	/**
	 * Method getTextLocations.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getTextLocations() {
		if (textLocations == null) {
			textLocations = (HtmlOutputText) findComponentInRoot("textLocations");
		}
		return textLocations;
	}

	/**
	 * Method getLinkExRooms.
	 * 
	 * @return HtmlOutputLinkEx
	 */
	protected HtmlOutputLinkEx getLinkExRooms() {
		if (linkExRooms == null) {
			linkExRooms = (HtmlOutputLinkEx) findComponentInRoot("linkExRooms");
		}
		return linkExRooms;
	}

	/**
	 * Method getTextRooms.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getTextRooms() {
		if (textRooms == null) {
			textRooms = (HtmlOutputText) findComponentInRoot("textRooms");
		}
		return textRooms;
	}

	/**
	 * Method getLinkExCourses.
	 * 
	 * @return HtmlOutputLinkEx
	 */
	protected HtmlOutputLinkEx getLinkExCourses() {
		if (linkExCourses == null) {
			linkExCourses = (HtmlOutputLinkEx) findComponentInRoot("linkExCourses");
		}
		return linkExCourses;
	}

	/**
	 * Method getTextCourses.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getTextCourses() {
		if (textCourses == null) {
			textCourses = (HtmlOutputText) findComponentInRoot("textCourses");
		}
		return textCourses;
	}

	/**
	 * Method getLinkEx8.
	 * 
	 * @return HtmlOutputLinkEx
	 */
	protected HtmlOutputLinkEx getLinkEx8() {
		if (linkEx8 == null) {
			// Returns the link registered under the id "linkEx8"; its text counterpart is the
			// field textInstructors.
			linkEx8 = (HtmlOutputLinkEx) findComponentInRoot("linkEx8");
		}
		return linkEx8;
	}

	/**
	 * Method getTextInstructors.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getTextInstructors() {
		if (textInstructors == null) {
			textInstructors = (HtmlOutputText) findComponentInRoot("textInstructors");
		}
		return textInstructors;
	}

	/**
	 * Method getQ.
	 * 
	 * @return HtmlInputHidden
	 */
	protected HtmlInputHidden getQ() {
		if (q == null) {
			// The lookup id "Id2" differs from the field name q, so a page component with id "q"
			// would not be found here.
			q = (HtmlInputHidden) findComponentInRoot("Id2");
		}
		return q;
	}

	/**
	 * Method doBtnUploadAction.
	 * 
	 * @return String
	 */
	public String doBtnUploadAction() {
		// The cast requires that the request seen by the faces context is a
		// MultipartActionRequestWrapper, which supplies the parsed file parts; a plain request
		// here throws ClassCastException.
		MultipartActionRequestWrapper request = (MultipartActionRequestWrapper) getFacesContext()
				.getExternalContext().getRequest();
		// The file part is taken from the wrapper's file parameter map under the field name
		// "uploadCsvFile" and cast to a commons-fileupload FileItem.
		FileItem item = (FileItem) request.getFileParameters().get("uploadCsvFile");
		// Builds the request parameter name from the portlet namespace, the form id and the menu
		// id joined by colons, giving namespace + ":frmFileUpload:cboTypeOfFile", and reads the
		// submitted menu value as a raw string.
		String type = request.getParameter(BulkPortlet.PORTLET_NAMESPACE + ":" + "frmFileUpload"
				+ ":" + "cboTypeOfFile");
		// A zero-byte upload returns "home" at once, before the file name or parsed file is
		// stored, so the MainPage bean keeps whatever it held from an earlier upload.
		if (item.getSize() == 0)
			return "home";
		// The file name is stored before the type is checked, so it is set even when no parser
		// matches or parsing reports an error.
		getMainPage().setFileName(item.getName());
		FileUploaded uploadedFile = null;
		String file = null;
		try {
			// The file bytes are decoded with the request's character encoding when one is set;
			// with a null encoding, item.getString() decodes with the item's own default charset.
			String encoding = request.getCharacterEncoding();
			file = (encoding == null) ? item.getString() : item.getString(encoding);
		}
		catch (UnsupportedEncodingException uee) {
			file = item.getString();
		}

		// The whole file content is passed as one String to the parser chosen by type, so the full
		// upload is held in memory as text.
		uploadedFile = createFileUploaded(file, type);

		// The result is stored even when it is null, so an unknown type clears any earlier upload
		// held on MainPage before the method returns "home".
		getMainPage().setFileUploaded(uploadedFile);
		// A null result means the type string matched none of the keys in createFileUploaded; the
		// user goes back to "home" with no message set.
		if (uploadedFile == null) {
			return "home";
		}
		else if (uploadedFile.getError().equals("")) {
			uploadedFile.checkOfferings();
			return "conf";
		}
		else if (uploadedFile.getError().equals("errortable_wrong_header")) {
			getMainPage().setMsgTxt(Utils.getString(uploadedFile.getError()));
			return "errorNoTable";
		}
		else {
			// Any other non-empty error key leads to the generic "error" outcome, with the same
			// key-to-message lookup through Utils.getString.
			getMainPage().setMsgTxt(Utils.getString(uploadedFile.getError()));
			return "error";
		}

	}

	/**
	 * Method createFileUploaded.
	 * 
	 * @param file String
	 * @param type String
	 * @return FileUploaded
	 */
	public FileUploaded createFileUploaded(String file, String type) {
		// Matching is exact and case-sensitive, so "courses" yields a CourseParser while "Courses"
		// falls through to null; type must be non-null because equals is called on it.
		if (type.equals("results")) {
			return new ResultParser(file);
		}
		else if (type.equals("enroll")) {
			return new EnrollParser(file);
		}
		else if (type.equals("masters")) {
			return new MastersParser(file);
		}
		else if (type.equals("instructors")) {
			return new InstructorParser(file);
		}
		else if (type.equals("rooms")) {
			return new RoomParser(file);
		}
		else if (type.equals("locations")) {
			return new LocationParser(file);
		}
		else if (type.equals("scheduleofferings")) {
			// The key is "scheduleofferings", which has to match the submitted menu value exactly.
			return new ScheduledOfferingParser(file);
		}
		else if (type.equals("courses")) {
			return new CourseParser(file);
		}
		else if (type.equals("rosters")) {
			return new RosterParser(file);
		}
		else if (type.equals("onlinemasters")) {
			// Only the ten keys tested in this chain produce a parser; each branch builds a new
			// parser from the file text.
			return new OnLineMastersParser(file);
		}
		// Reached for any unlisted type; doBtnUploadAction turns this null into the "home"
		// outcome.
		return null;
	}

	/**
	 * Method onPageLoadBegin.
	 * 
	 * @param facesContext FacesContext
	 */
	public void onPageLoadBegin(FacesContext facesContext) {
	}

	/**
	 * Method getImgDownloading.
	 * 
	 * @return HtmlGraphicImageEx
	 */
	protected HtmlGraphicImageEx getImgDownloading() {
		if (imgDownloading == null) {
			// Same cached lookup pattern: one search by id "imgDownloading" on first call, then
			// the stored reference.
			imgDownloading = (HtmlGraphicImageEx) findComponentInRoot("imgDownloading");
		}
		return imgDownloading;
	}

	/**
	 * Method getGridLeft.
	 * 
	 * @return HtmlPanelGrid
	 */
	protected HtmlPanelGrid getGridLeft() {
		if (gridLeft == null) {
			gridLeft = (HtmlPanelGrid) findComponentInRoot("gridLeft");
		}
		return gridLeft;
	}

	/**
	 * Method onPageLoadEnd.
	 * 
	 * @param facesContext FacesContext
	 */
	public void onPageLoadEnd(FacesContext facesContext) {
	}

	/**
	 * Method onPageLoadBegin1.
	 * 
	 * @param facesContext FacesContext
	 */
	public void onPageLoadBegin1(FacesContext facesContext) {
	}

	/**
	 * Method onPageLoadEnd1.
	 * 
	 * @param facesContext FacesContext
	 */
	public void onPageLoadEnd1(FacesContext facesContext) {
	}

	/**
	 * Method onPagePost.
	 * 
	 * @param facesContext FacesContext
	 */
	public void onPagePost(FacesContext facesContext) {
	}

	/**
	 * Method onPageLoadEnd2.
	 * 
	 * @param facesContext FacesContext
	 */
	public void onPageLoadEnd2(FacesContext facesContext) {
	}

	/**
	 * Method onPageLoadBegin2.
	 * 
	 * @param facesContext FacesContext
	 */
	public void onPageLoadBegin2(FacesContext facesContext) {
	}

	/**
	 * Method getScriptCollector1.
	 * 
	 * @return HtmlScriptCollector
	 */
	protected HtmlScriptCollector getScriptCollector1() {
		if (scriptCollector1 == null) {
			// Returns the script collector with id "scriptCollector1", which is cached apart from
			// scriptCollector and scriptCollector3.
			scriptCollector1 = (HtmlScriptCollector) findComponentInRoot("scriptCollector1");
		}
		return scriptCollector1;
	}

	/**
	 * Method getImageEx2.
	 * 
	 * @return HtmlGraphicImageEx
	 */
	protected HtmlGraphicImageEx getImageEx2() {
		if (imageEx2 == null) {
			imageEx2 = (HtmlGraphicImageEx) findComponentInRoot("imageEx2");
		}
		return imageEx2;
	}

	/**
	 * Method getOtxtSpreadsheetDataLoader.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getOtxtSpreadsheetDataLoader() {
		if (otxtSpreadsheetDataLoader == null) {
			otxtSpreadsheetDataLoader = (HtmlOutputText) findComponentInRoot("otxtSpreadsheetDataLoader");
		}
		return otxtSpreadsheetDataLoader;
	}

	/**
	 * Method getBox12.
	 * 
	 * @return HtmlPanelBox
	 */
	protected HtmlPanelBox getBox12() {
		if (box12 == null) {
			box12 = (HtmlPanelBox) findComponentInRoot("box12");
		}
		return box12;
	}

	/**
	 * Method getFrmFileUpload.
	 * 
	 * @return HtmlForm
	 */
	protected HtmlForm getFrmFileUpload() {
		if (frmFileUpload == null) {
			// The form id "frmFileUpload" is also the middle part of the parameter name that
			// doBtnUploadAction reads, so renaming the form changes which parameter holds the file
			// type.
			frmFileUpload = (HtmlForm) findComponentInRoot("frmFileUpload");
		}
		return frmFileUpload;
	}

	/**
	 * Method getGrid2.
	 * 
	 * @return HtmlPanelGrid
	 */
	protected HtmlPanelGrid getGrid2() {
		if (grid2 == null) {
			grid2 = (HtmlPanelGrid) findComponentInRoot("grid2");
		}
		return grid2;
	}

	/**
	 * Method getBox13.
	 * 
	 * @return HtmlPanelBox
	 */
	protected HtmlPanelBox getBox13() {
		if (box13 == null) {
			box13 = (HtmlPanelBox) findComponentInRoot("box13");
		}
		return box13;
	}

	/**
	 * Method getOtxtPrompt.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getOtxtPrompt() {
		if (otxtPrompt == null) {
			otxtPrompt = (HtmlOutputText) findComponentInRoot("otxtPrompt");
		}
		return otxtPrompt;
	}

	/**
	 * Method getOtxtErrorExtension.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getOtxtErrorExtension() {
		if (otxtErrorExtension == null) {
			// Looked up by id only; this page code never sets the text or the rendering of this
			// component.
			otxtErrorExtension = (HtmlOutputText) findComponentInRoot("otxtErrorExtension");
		}
		return otxtErrorExtension;
	}

	/**
	 * Method getOtxtErrorType.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getOtxtErrorType() {
		if (otxtErrorType == null) {
			otxtErrorType = (HtmlOutputText) findComponentInRoot("otxtErrorType");
		}
		return otxtErrorType;
	}

	/**
	 * Method getOtxtType.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getOtxtType() {
		if (otxtType == null) {
			otxtType = (HtmlOutputText) findComponentInRoot("otxtType");
		}
		return otxtType;
	}

	/**
	 * Method getBox6.
	 * 
	 * @return HtmlPanelBox
	 */
	protected HtmlPanelBox getBox6() {
		if (box6 == null) {
			box6 = (HtmlPanelBox) findComponentInRoot("box6");
		}
		return box6;
	}

	/**
	 * Method getOtxtTemplates.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getOtxtTemplates() {
		if (otxtTemplates == null) {
			otxtTemplates = (HtmlOutputText) findComponentInRoot("otxtTemplates");
		}
		return otxtTemplates;
	}

	/**
	 * Method getOtxtResults.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getOtxtResults() {
		if (otxtResults == null) {
			otxtResults = (HtmlOutputText) findComponentInRoot("otxtResults");
		}
		return otxtResults;
	}

	/**
	 * Method getOtxtEnrollStudents.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getOtxtEnrollStudents() {
		if (otxtEnrollStudents == null) {
			otxtEnrollStudents = (HtmlOutputText) findComponentInRoot("otxtEnrollStudents");
		}
		return otxtEnrollStudents;
	}

	/**
	 * Method getOtxtMasters.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getOtxtMasters() {
		if (otxtMasters == null) {
			otxtMasters = (HtmlOutputText) findComponentInRoot("otxtMasters");
		}
		return otxtMasters;
	}

	/**
	 * Method getOtxtOfferings.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getOtxtOfferings() {
		if (otxtOfferings == null) {
			otxtOfferings = (HtmlOutputText) findComponentInRoot("otxtOfferings");
		}
		return otxtOfferings;
	}

	/**
	 * Method getOtxtLocations.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getOtxtLocations() {
		if (otxtLocations == null) {
			otxtLocations = (HtmlOutputText) findComponentInRoot("otxtLocations");
		}
		return otxtLocations;
	}

	/**
	 * Method getOtxtRooms.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getOtxtRooms() {
		if (otxtRooms == null) {
			otxtRooms = (HtmlOutputText) findComponentInRoot("otxtRooms");
		}
		return otxtRooms;
	}

	/**
	 * Method getOtxtCourses.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getOtxtCourses() {
		if (otxtCourses == null) {
			otxtCourses = (HtmlOutputText) findComponentInRoot("otxtCourses");
		}
		return otxtCourses;
	}

	/**
	 * Method getOtxtInstructors.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getOtxtInstructors() {
		if (otxtInstructors == null) {
			otxtInstructors = (HtmlOutputText) findComponentInRoot("otxtInstructors");
		}
		return otxtInstructors;
	}

	/**
	 * Method getOtxtRosters.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getOtxtRosters() {
		if (otxtRosters == null) {
			otxtRosters = (HtmlOutputText) findComponentInRoot("otxtRosters");
		}
		return otxtRosters;
	}

	/**
	 * Method getOtxtOnLineMasters.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getOtxtOnLineMasters() {
		if (otxtOnLineMasters == null) {
			otxtOnLineMasters = (HtmlOutputText) findComponentInRoot("otxtOnLineMasters");
		}
		return otxtOnLineMasters;
	}

	/**
	 * Method getGridAnimatedGift.
	 * 
	 * @return HtmlPanelGrid
	 */
	protected HtmlPanelGrid getGridAnimatedGift() {
		if (gridAnimatedGift == null) {
			// The id string has to match the field spelling exactly for the lookup to succeed.
			gridAnimatedGift = (HtmlPanelGrid) findComponentInRoot("gridAnimatedGift");
		}
		return gridAnimatedGift;
	}

	/**
	 * Method getBoxWithGift.
	 * 
	 * @return HtmlPanelBox
	 */
	protected HtmlPanelBox getBoxWithGift() {
		if (boxWithGift == null) {
			boxWithGift = (HtmlPanelBox) findComponentInRoot("boxWithGift");
		}
		return boxWithGift;
	}

	/**
	 * Method getOtxtUploadingTitle.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getOtxtUploadingTitle() {
		if (otxtUploadingTitle == null) {
			otxtUploadingTitle = (HtmlOutputText) findComponentInRoot("otxtUploadingTitle");
		}
		return otxtUploadingTitle;
	}

	/**
	 * Method getGrid_header.
	 * 
	 * @return HtmlPanelGrid
	 */
	protected HtmlPanelGrid getGrid_header() {
		if (grid_header == null) {
			grid_header = (HtmlPanelGrid) findComponentInRoot("grid_header");
		}
		return grid_header;
	}

	/**
	 * Method getJspHeaderPage.
	 * 
	 * @return HtmlJspPanel
	 */
	protected HtmlJspPanel getJspHeaderPage() {
		if (jspHeaderPage == null) {
			jspHeaderPage = (HtmlJspPanel) findComponentInRoot("jspHeaderPage");
		}
		return jspHeaderPage;
	}

	/**
	 * Method getFrmEnable.
	 * 
	 * @return HtmlForm
	 */
	protected HtmlForm getFrmEnable() {
		if (frmEnable == null) {
			frmEnable = (HtmlForm) findComponentInRoot("frmEnable");
		}
		return frmEnable;
	}

	/**
	 * Method getBtnEnable.
	 * 
	 * @return HtmlCommandExButton
	 */
	protected HtmlCommandExButton getBtnEnable() {
		if (btnEnable == null) {
			// Returns the button in frmEnable; no action method for it is defined in this page
			// code.
			btnEnable = (HtmlCommandExButton) findComponentInRoot("btnEnable");
		}
		return btnEnable;
	}

	/**
	 * Method getBoxMainPage.
	 * 
	 * @return HtmlPanelBox
	 */
	protected HtmlPanelBox getBoxMainPage() {
		if (boxMainPage == null) {
			boxMainPage = (HtmlPanelBox) findComponentInRoot("boxMainPage");
		}
		return boxMainPage;
	}

	/**
	 * Method getBox7.
	 * 
	 * @return HtmlPanelBox
	 */
	protected HtmlPanelBox getBox7() {
		if (box7 == null) {
			box7 = (HtmlPanelBox) findComponentInRoot("box7");
		}
		return box7;
	}

	/**
	 * Method getBox8.
	 * 
	 * @return HtmlPanelBox
	 */
	protected HtmlPanelBox getBox8() {
		if (box8 == null) {
			box8 = (HtmlPanelBox) findComponentInRoot("box8");
		}
		return box8;
	}

	/**
	 * Method getOtxtMain.
	 * 
	 * @return HtmlOutputFormat
	 */
	protected HtmlOutputFormat getOtxtMain() {
		if (otxtMain == null) {
			// Unlike most text fields here, this one is an HtmlOutputFormat, and the cast relies
			// on the view declaring that component type under "otxtMain".
			otxtMain = (HtmlOutputFormat) findComponentInRoot("otxtMain");
		}
		return otxtMain;
	}

	/**
	 * Method getGridWithForm.
	 * 
	 * @return HtmlPanelGrid
	 */
	protected HtmlPanelGrid getGridWithForm() {
		if (gridWithForm == null) {
			gridWithForm = (HtmlPanelGrid) findComponentInRoot("gridWithForm");
		}
		return gridWithForm;
	}

	/**
	 * Method getBox1.
	 * 
	 * @return HtmlPanelBox
	 */
	protected HtmlPanelBox getBox1() {
		if (box1 == null) {
			box1 = (HtmlPanelBox) findComponentInRoot("box1");
		}
		return box1;
	}

	/**
	 * Method getBox2.
	 * 
	 * @return HtmlPanelBox
	 */
	protected HtmlPanelBox getBox2() {
		if (box2 == null) {
			box2 = (HtmlPanelBox) findComponentInRoot("box2");
		}
		return box2;
	}

	/**
	 * Method getBox4.
	 * 
	 * @return HtmlPanelBox
	 */
	protected HtmlPanelBox getBox4() {
		if (box4 == null) {
			box4 = (HtmlPanelBox) findComponentInRoot("box4");
		}
		return box4;
	}

	/**
	 * Method getCboTypeOfFile.
	 * 
	 * @return HtmlSelectOneMenu
	 */
	protected HtmlSelectOneMenu getCboTypeOfFile() {
		if (cboTypeOfFile == null) {
			// doBtnUploadAction reads this menu's value straight from the request parameter, not
			// through this component, so the option values must match the keys tested in
			// createFileUploaded.
			cboTypeOfFile = (HtmlSelectOneMenu) findComponentInRoot("cboTypeOfFile");
		}
		return cboTypeOfFile;
	}

	/**
	 * Method getBox3.
	 * 
	 * @return HtmlPanelBox
	 */
	protected HtmlPanelBox getBox3() {
		if (box3 == null) {
			box3 = (HtmlPanelBox) findComponentInRoot("box3");
		}
		return box3;
	}

	/**
	 * Method getBtnUpload.
	 * 
	 * @return HtmlCommandExButton
	 */
	protected HtmlCommandExButton getBtnUpload() {
		if (btnUpload == null) {
			// The upload action is doBtnUploadAction; this getter only gives access to the button
			// component itself.
			btnUpload = (HtmlCommandExButton) findComponentInRoot("btnUpload");
		}
		return btnUpload;
	}

	/**
	 * Method getBox5.
	 * 
	 * @return HtmlPanelBox
	 */
	protected HtmlPanelBox getBox5() {
		if (box5 == null) {
			box5 = (HtmlPanelBox) findComponentInRoot("box5");
		}
		return box5;
	}

	/**
	 * Method getGridRight.
	 * 
	 * @return HtmlPanelGrid
	 */
	protected HtmlPanelGrid getGridRight() {
		if (gridRight == null) {
			gridRight = (HtmlPanelGrid) findComponentInRoot("gridRight");
		}
		return gridRight;
	}

	/**
	 * Method getLnkResults.
	 * 
	 * @return HtmlOutputLinkEx
	 */
	protected HtmlOutputLinkEx getLnkResults() {
		if (lnkResults == null) {
			// These lnk links are separate components from the linkEx fields above, each with its
			// own lookup id.
			lnkResults = (HtmlOutputLinkEx) findComponentInRoot("lnkResults");
		}
		return lnkResults;
	}

	/**
	 * Method getLnkEnrollStudents.
	 * 
	 * @return HtmlOutputLinkEx
	 */
	protected HtmlOutputLinkEx getLnkEnrollStudents() {
		if (lnkEnrollStudents == null) {
			lnkEnrollStudents = (HtmlOutputLinkEx) findComponentInRoot("lnkEnrollStudents");
		}
		return lnkEnrollStudents;
	}

	/**
	 * Method getLnkMasters.
	 * 
	 * @return HtmlOutputLinkEx
	 */
	protected HtmlOutputLinkEx getLnkMasters() {
		if (lnkMasters == null) {
			lnkMasters = (HtmlOutputLinkEx) findComponentInRoot("lnkMasters");
		}
		return lnkMasters;
	}

	/**
	 * Method getLnkOfferings.
	 * 
	 * @return HtmlOutputLinkEx
	 */
	protected HtmlOutputLinkEx getLnkOfferings() {
		if (lnkOfferings == null) {
			lnkOfferings = (HtmlOutputLinkEx) findComponentInRoot("lnkOfferings");
		}
		return lnkOfferings;
	}

	/**
	 * Method getLnkLocations.
	 * 
	 * @return HtmlOutputLinkEx
	 */
	protected HtmlOutputLinkEx getLnkLocations() {
		if (lnkLocations == null) {
			lnkLocations = (HtmlOutputLinkEx) findComponentInRoot("lnkLocations");
		}
		return lnkLocations;
	}

	/**
	 * Method getLnkRooms.
	 * 
	 * @return HtmlOutputLinkEx
	 */
	protected HtmlOutputLinkEx getLnkRooms() {
		if (lnkRooms == null) {
			lnkRooms = (HtmlOutputLinkEx) findComponentInRoot("lnkRooms");
		}
		return lnkRooms;
	}

	/**
	 * Method getLnkCourses.
	 * 
	 * @return HtmlOutputLinkEx
	 */
	protected HtmlOutputLinkEx getLnkCourses() {
		if (lnkCourses == null) {
			lnkCourses = (HtmlOutputLinkEx) findComponentInRoot("lnkCourses");
		}
		return lnkCourses;
	}

	/**
	 * Method getLnkInstructors.
	 * 
	 * @return HtmlOutputLinkEx
	 */
	protected HtmlOutputLinkEx getLnkInstructors() {
		if (lnkInstructors == null) {
			lnkInstructors = (HtmlOutputLinkEx) findComponentInRoot("lnkInstructors");
		}
		return lnkInstructors;
	}

	/**
	 * Method getLnkRosters.
	 * 
	 * @return HtmlOutputLinkEx
	 */
	protected HtmlOutputLinkEx getLnkRosters() {
		if (lnkRosters == null) {
			lnkRosters = (HtmlOutputLinkEx) findComponentInRoot("lnkRosters");
		}
		return lnkRosters;
	}

	/**
	 * Method getLnkOnLineMasters.
	 * 
	 * @return HtmlOutputLinkEx
	 */
	protected HtmlOutputLinkEx getLnkOnLineMasters() {
		if (lnkOnLineMasters == null) {
			lnkOnLineMasters = (HtmlOutputLinkEx) findComponentInRoot("lnkOnLineMasters");
		}
		return lnkOnLineMasters;
	}

	/**
	 * Method getBox10.
	 * 
	 * @return HtmlPanelBox
	 */
	protected HtmlPanelBox getBox10() {
		if (box10 == null) {
			box10 = (HtmlPanelBox) findComponentInRoot("box10");
		}
		return box10;
	}

	/**
	 * Method getOtxtHelp.
	 * 
	 * @return HtmlOutputText
	 */
	protected HtmlOutputText getOtxtHelp() {
		if (otxtHelp == null) {
			otxtHelp = (HtmlOutputText) findComponentInRoot("otxtHelp");
		}
		return otxtHelp;
	}

	/**
	 * Method getImageEx1.
	 * 
	 * @return HtmlGraphicImageEx
	 */
	protected HtmlGraphicImageEx getImageEx1() {
		if (imageEx1 == null) {
			imageEx1 = (HtmlGraphicImageEx) findComponentInRoot("imageEx1");
		}
		return imageEx1;
	}

	/**
	 * Method getBox9.
	 * 
	 * @return HtmlPanelBox
	 */
	protected HtmlPanelBox getBox9() {
		if (box9 == null) {
			box9 = (HtmlPanelBox) findComponentInRoot("box9");
		}
		return box9;
	}

	/**
	 * Method getSssss.
	 * 
	 * @return HtmlPanelBox
	 */
	protected HtmlPanelBox getSssss() {
		if (sssss == null) {
			// The lookup id is the literal string "sssss"; the view has to declare a panel box
			// under that exact id.
			sssss = (HtmlPanelBox) findComponentInRoot("sssss");
		}
		return sssss;
	}

	/**
	 * Method getFormat2.
	 * 
	 * @return HtmlOutputFormat
	 */
	protected HtmlOutputFormat getFormat2() {
		if (format2 == null) {
			// The last cached lookup; like getOtxtMain, it casts to HtmlOutputFormat.
			format2 = (HtmlOutputFormat) findComponentInRoot("format2");
		}
		return format2;
	}

}
