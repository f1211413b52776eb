package com.ibm.learning.ResultsAndCourses.controller;

import com.ibm.learning.Utils.LearningPageCodeBase;

/**
 * This class handles the First JSP the header.jsp,
 */
public class Header extends LearningPageCodeBase {

  // Methods


} // end of class
