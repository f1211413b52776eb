// Stands in for the learning server's com.ibm.workplace.elearn.model.MasterBean: a course master (row of
// MASTER); the activity-tree store only names its table, to find the root activities of published courses.
package com.ibm.workplace.elearn.model;

public class MasterBean {
}
