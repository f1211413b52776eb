/*
 * Prepares the course details page for a Tiles controller. It makes sure the user has at least one
 * learning folder, takes the offering id from the request data or else from the session, and loads
 * the course with its offerings. It then drops repeated instructors, flags an enrolled offering,
 * and stores the course in the session as courseDetailsObj before running
 * EnrolledCoursesController. The finally block runs on success and on every caught failure: it
 * sizes the two session table models from the counts the try block gathered, then applies the
 * user's locale.
 */
package com.ibm.workplace.learning.portlet;

import com.ibm.psw.wcl.components.table.DefaultExtendedTableModel;
import com.ibm.workplace.learning.lms.data.common.Instructor;
import com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.Offering;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.CourseCatalogServiceDelegateFactory;
import com.ibm.workplace.learning.lms.workspace.LearningFolderServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.LearningFolderServiceDelegateFactory;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;
import org.apache.struts.tiles.ControllerSupport;

public class CourseDetailsController extends ControllerSupport
{
    
    private static final String ENROLLED_SIMILAR_OFFERING = "enrolledSimilarOffering";
    private static final String TRUE = "true";

    public void perform(ComponentContext arg0, HttpServletRequest request,
            HttpServletResponse response, ServletContext servletContext)
            throws ServletException, IOException
    {
        // These defaults reach the finally block when loading fails early: with isEvent false and
        // isOfferings true, the course table gets the 10-row layout and the offerings table gets 0
        // rows.
        int offLen = 0;
        boolean isEvent = false;
        boolean isOfferings = true;
        int customFieldLen = 0;

        try
        {
            String localeString = PortletUtil.getUserLanguageForCourse(request);
            LearningFolderServiceDelegate learningFolderServiceDelegate = (LearningFolderServiceDelegate) LearningFolderServiceDelegateFactory.INSTANCE
                    .create();
            // There are scenarios where the user has no learning folders at all.
            if (learningFolderServiceDelegate.getAllLearningFoldersWithLearningObjectsForUser(request.getLocale().toString()) == null)
            {
                // No learning folder exists: create the default MyLearning folder.
                learningFolderServiceDelegate.createLearningFolder(PortletUtil.getString(request, "manageFolders.defaultFolderName", "nls.MyLearning"),
                        PortletUtil.getString(request, "manageFolders.defaultFolderDescription", "nls.MyLearning"));

            }
            
            
            // The myFolder value from the request data is passed on to the page as a request
            // attribute of the same name.
            RequestDataContext dc = RequestDataContext.getInstance(request);
            Object folderId = dc.getData("myFolder");
            request.setAttribute("myFolder", folderId);
            
            String offId = (String) dc.getData("offeringId");

            // An offering id in the request data is remembered in the session, so a later request
            // without one reuses the id stored by an earlier request.
            if (offId == null)
            {
                offId = (String) request.getSession().getAttribute("offeringId");
            } else
            {
                request.getSession().setAttribute("offeringId",offId);
            }
            
            CourseCatalogServiceDelegate courseCatalogServiceDelegate = (CourseCatalogServiceDelegate) CourseCatalogServiceDelegateFactory.INSTANCE
                    .create();
            CourseDetail entityObject = courseCatalogServiceDelegate.getCourseDetailAndOfferings(localeString.toString(),offId);     

            // Remove duplicate instructors before displaying
            if(entityObject.getInstructors() != null) {
                // Duplicates are found with contains, so Instructor equality decides them and the
                // first occurrence keeps its place; for example, instructors A, B, A become A, B.
                ArrayList ls = new ArrayList();
                Instructor[] ins = entityObject.getInstructors();
                int insCount = ins.length;

                for (int i = 0; i < insCount; i++) {
                    if(!ls.contains(ins[i])) {
                        ls.add(ins[i]);
                    }
                }
                entityObject.setInstructors((Instructor[]) ls.toArray(new Instructor[0]));
            }
            
            // The course type code picks the course table layout in the finally block: "3" sets
            // isEvent, "2" sets isOfferings, and any other code takes the 9-row layout.
            isEvent = entityObject.getCourseType().equals("3");
            isOfferings = entityObject.getCourseType().equals("2");

            if (entityObject.getCustomFields() != null)
            {
                customFieldLen = entityObject.getCustomFields().length;
            }
            if (entityObject.getOfferings() != null)
            {
                offLen = entityObject.getOfferings().length;
            }

            // This code sets the attribute only when an offering is enrolled, and never sets it to
            // false.
            if (isEnrolledInOffering(entityObject))
            {
                request.setAttribute(ENROLLED_SIMILAR_OFFERING, TRUE);
            }
            
            request.getSession().setAttribute("courseDetailsObj", entityObject);

            // The enrolled-courses controller runs with the same Tiles context and request, after
            // the course is already in the session.
            EnrolledCoursesController enrCoursesController = new EnrolledCoursesController();
            enrCoursesController.perform(arg0, request, response, servletContext);
        } catch (LmsSecurityException ex)
        {
            PortletUtil.displayWarning(request, ex.getMessage());
            return;
        } catch (LmsServiceException ex)
        {
            PortletUtil.displayWarning(request, ex.getMessage());
            return;
        } catch (Throwable ex)
        {
            PortletUtil.displayException(request, "error.generic", ex);
            return;

        } finally
        {
            // Table models are kept in the session and reused, and only their row count changes.
            // The course table has two columns and 8, 10 or 9 fixed rows by course kind, plus one
            // row per custom field; for example, an event with 3 custom fields gets 11 rows.
            DefaultExtendedTableModel courseDetailsTableModel = (DefaultExtendedTableModel) request.getSession().getAttribute("courseDetailsTableModel");
            DefaultExtendedTableModel offDetailsTableModel = (DefaultExtendedTableModel) request.getSession().getAttribute("offDetailsTableModel");

            if (courseDetailsTableModel == null)
            {
                if (isEvent)
                {
                    courseDetailsTableModel = new DefaultExtendedTableModel(
                            8+customFieldLen, 2);
                } else if (isOfferings)
                {
                    courseDetailsTableModel = new DefaultExtendedTableModel(
                            10+customFieldLen, 2);
                } else
                {
                    courseDetailsTableModel = new DefaultExtendedTableModel(
                            9+customFieldLen, 2);
                }
            } else
            {
                if (isEvent)
                {
                    courseDetailsTableModel.setRowCount(8+customFieldLen);
                } else if (isOfferings)
                {
                    courseDetailsTableModel.setRowCount(10+customFieldLen);
                } else
                {
                    courseDetailsTableModel.setRowCount(9+customFieldLen);
                }
            }

            // The offerings table has one row per offering and six columns, so no offerings gives
            // an empty table.
            if (offDetailsTableModel == null)
            {
                offDetailsTableModel = new DefaultExtendedTableModel(offLen, 6);
            } else
            {
                offDetailsTableModel.setRowCount(offLen);
            }

            // Storing both models back keeps any newly created ones for the next request.
            request.getSession().setAttribute("courseDetailsTableModel",
                    courseDetailsTableModel);
            request.getSession().setAttribute("offDetailsTableModel",
                    offDetailsTableModel);

            // Apply the locale set by the user.
            StrutsLocaleUtil.initLozalizationParameters(request);
        }
    }

    /**
     * Checks if the user is already enrolled in an offering of the course.
     * 
     * @param courseDetailObject the course detail with its offerings
     * @return true if any offering has the enrolled status
     */
    public boolean isEnrolledInOffering(CourseDetail courseDetailObject)
    {
        // A null course, a null offering array or an empty one all give false.
        boolean bEnrolled = false;
        if (courseDetailObject != null)
        {
            Offering[] offerings = courseDetailObject.getOfferings();

            if (offerings != null && offerings.length > 0)
            {
                for (int index = 0; index < offerings.length; index++)
                {
                    // Status 6 is the value OfferingBean.setEnrolled(true) writes, and the loop
                    // stops at the first match.
                    if (offerings[index].getStatus() == 6)
                    {
                        return true;
                    }
                }
            }
        }
        return bEnrolled;
    }

}
