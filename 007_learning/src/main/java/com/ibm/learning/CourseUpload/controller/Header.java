/*
 * Header page code, adding nothing to LearningPageCodeBase.
 */
package com.ibm.learning.CourseUpload.controller;

import com.ibm.learning.Utils.LearningPageCodeBase;

public class Header extends LearningPageCodeBase
{
}
