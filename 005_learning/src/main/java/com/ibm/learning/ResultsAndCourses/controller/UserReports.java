/*
 * Backs a reports panel: the list of six report names is built once on first read and then reused,
 * and the takeToReports action puts panel "3" and the "userReports" view name into request scope.
 */
package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.Utils.LearningPageCodeBase;

import java.util.ArrayList;
import java.util.List;

public class UserReports extends LearningPageCodeBase {
   private List allReports;
   private static final String panelId = "3";

   public List getAllReports() {
      if (allReports == null) {
         allReports = new ArrayList();
         allReports.add("Student Schedule (List)");
         allReports.add("Curriculum Progress");
         allReports.add("User Interaction");
         allReports.add("User Progress by Course");
         allReports.add("User Progress by Course, Detailed");
         allReports.add("User Transcript");
      }
      return allReports;
   }
   
   /**
    * The panel change relies only on the request-scope entries that refreshView sets, and the
    * returned outcome is always an empty string.
    */
   public String takeToReports(){
      refreshView("userReports");
      return "";
   }
   
   private void refreshView(String viewName) {
      requestScope.put("showPanel", panelId);
      requestScope.put("changeUserReportsView", viewName);
   }

}
