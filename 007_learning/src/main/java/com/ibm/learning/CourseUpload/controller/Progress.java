/*
 * Page controller that declares no members; all its behavior is inherited from
 * LearningPageCodeBase.
 */
package com.ibm.learning.CourseUpload.controller;

import com.ibm.learning.Utils.LearningPageCodeBase;

public class Progress extends LearningPageCodeBase
{
}
