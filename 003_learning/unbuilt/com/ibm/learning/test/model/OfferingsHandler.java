/*
 * Serves a list of OfferingBean rows to a JSF table and orders them by the column that the
 * inherited key field selects. getModel and getSortedModel share one ListDataModel, creating it on
 * first use and rewrapping the current offering list on every call, so a list set through
 * setofferingList appears on the next call. When key is not -1, getSortedModel first passes the
 * list and an OfferingSortStrategy to the inherited sortList. The strategy reads key, ascending
 * and coll from the enclosing handler each time it compares.
 */
package com.ibm.learning.test.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;

public class OfferingsHandler extends CustomTable {

    private DataModel offeringModel;

    private List offeringList;

    /**
     * getter method for DataModel
     * 
     * @return DataModel
     */
    public DataModel getModel() {

        if (offeringModel == null) {
            offeringModel = new ListDataModel();
        }
        // Rewrapping on every call keeps the model in step with the list even after
        // setofferingList replaces it.
        offeringModel.setWrappedData(getofferingList());
        return offeringModel;
    }

    public DataModel getSortedModel() {
        
        if (offeringModel == null) {
            offeringModel = new ListDataModel();
        }
        // A key of -1 skips sorting and leaves the list in its current order.
        if (key != -1) {
            sortList(getofferingList(), new OfferingSortStrategy());
        }
        offeringModel.setWrappedData(getofferingList());
        return offeringModel;
    }
    /**
     * @return the offeringList
     */
    public List getofferingList() {
        return offeringList;
    }

    /**
     * @param offeringList
     *            the offeringList to set
     */
    public void setofferingList(List offeringList) {
        this.offeringList = offeringList;
    }

    /**
     * Setter method for DataModel
     * 
     * @param offeringModel
     */
    public void setModel(DataModel offeringModel) {
        this.offeringModel = offeringModel;
    }

    private class OfferingSortStrategy implements SortStrategy {

        public boolean equals(Object obj) {
            return false;
        }

        /**
         * Both arguments must be OfferingBean instances, or the casts throw ClassCastException.
         * The key chooses the compared property: 2 course type, 10 total enrolled, 11 title, 12
         * free slots, 13 instructor, 14 location, 15 start date, 26 start time of day. Any other
         * key throws UnsupportedOperationException. In the string and number cases, ascending
         * false swaps the arguments to reverse the order.
         */
        public int compare(Object obj1, Object obj2) {

            OfferingBean one = (OfferingBean) obj1;
            OfferingBean two = (OfferingBean) obj2;

            int result = 0;
            switch (key) {
            
            case 14: {
                if (ascending) {
                    // Each comparison rebuilds both locations through getLocation, which also
                    // trims the place fields of both beans.
                    result = coll.compare(one.getLocation(), two.getLocation());
                } else {
                    result = coll.compare(two.getLocation(), one.getLocation());
                }

                break;
            }
            case 13: {
                if (ascending) {
                    result = coll.compare(one.getInstructor(), two.getInstructor());
                } else {
                    result = coll.compare(two.getInstructor(), one.getInstructor());
                }

                break;
            }
            case 15: {

                // Offerings without a start date sort after dated ones whichever way ascending is
                // set, because the null checks return 1 or -1 before the direction is applied.
                if (ascending) {
                    if (one.getStartDate() == null && two.getStartDate() == null) {
                        result = 0;
                    } else if (one.getStartDate() == null && two.getStartDate() != null) {
                        result = 1;
                    } else if (two.getStartDate() == null && one.getStartDate() != null) {
                        result = -1;
                    } else {

                        Date dateone = (Date) one.getStartDate();
                        Date datetwo = (Date) two.getStartDate();

                        // With ascending true, two is compared against one, so later start dates
                        // come first; the false branch below compares one against two and puts
                        // earlier dates first.
                        result = datetwo.compareTo(dateone);
                    }
                } else {
                    if (one.getStartDate() == null && two.getStartDate() == null) {
                        result = 0;
                    } else if (one.getStartDate() == null && two.getStartDate() != null) {
                        result = 1;
                    } else if (two.getStartDate() == null && one.getStartDate() != null) {
                        result = -1;
                    } else {

                        Date dateone = (Date) one.getStartDate();
                        Date datetwo = (Date) two.getStartDate();

                        result = dateone.compareTo(datetwo);
                    }
                }

                break;
            }
            case 2: {
                if (ascending) {
                    result = coll.compare(one.getCourseType(), two.getCourseType());
                } else {
                    result = coll.compare(two.getCourseType(), one.getCourseType());
                }
                break;
            }
            
            case 10: {
                if (ascending) {
                    result = coll.compare(new Integer(one.getTotalEnrolled()), new Integer(two
                            .getTotalEnrolled()));
                } else {
                    result = coll.compare(new Integer(two.getTotalEnrolled()), new Integer(one
                            .getTotalEnrolled()));
                }
                break;
            }
            case 11: {
                if (ascending) {
                    result = coll.compare(one.getOfferingTitle(), two.getOfferingTitle());
                } else {
                    result = coll.compare(two.getOfferingTitle(), one.getOfferingTitle());
                }
                break;
            }
            case 12: {
                if (ascending) {
                    result = coll.compare(new Integer(one.getFreeSlots()), new Integer(two
                            .getFreeSlots()));
                } else {
                    result = coll.compare(new Integer(two.getFreeSlots()), new Integer(one
                            .getFreeSlots()));
                }
                break;
            }
            case 26: {
                if (ascending) {
                    // Null start times are placed as in the date case, after every offering that
                    // has a start time, in both directions.
                    if (one.getStartTime() == null && two.getStartTime() == null) {
                        result = 0;
                    } else if (one.getStartTime() == null && two.getStartTime() != null) {
                        result = 1;
                    } else if (two.getStartTime() == null && one.getStartTime() != null) {
                        result = -1;
                    } else {

                        // As with key 15, ascending true passes two before one, so later times of
                        // day come first.
                        result = sortTime(two.getStartTime(), one.getStartTime());

                    }
                } else {
                    if (one.getStartTime() == null && two.getStartTime() == null) {
                        result = 0;
                    } else if (one.getStartTime() == null && two.getStartTime() != null) {
                        result = 1;
                    } else if (two.getStartTime() == null && one.getStartTime() != null) {
                        result = -1;
                    } else {

                        result = sortTime(one.getStartTime(), two.getStartTime());
                    }
                }
                break;
            }
            default:
                throw new UnsupportedOperationException("Exception from OfferingSortStrategy");

            }
            
            return result;

        }

        // Compares only the time of day (hours and minutes) of the two dates
        private int sortTime(Date d1, Date d2) {

            SimpleDateFormat sdf = new SimpleDateFormat("HHmm");

            String time1 = sdf.format(d1);
            String time2 = sdf.format(d2);
            // The HHmm text parses as a plain integer, so 09:30 becomes 930 and 14:05 becomes
            // 1405, and comparing the integers orders by time of day. The date part and the
            // seconds are ignored, and formatting uses the default time zone.
            Integer i1 = new Integer(time1);
            Integer i2 = new Integer(time2);
            return i1.compareTo(i2);
        }

    }

}
