package com.ibm.learning.activitytree.rest.v1p0.resource;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Represents the sequencing resource for the Activity Tree REST API
 */
public class SequencingResource extends ActivityTreeRestServiceResource
{
   /**
    * The identifier of the Activity to which this Sequencing Rule Set belongs
    */
   private String  _activityId                      = null;
   /**
    * Choice. Defaults to "true".
    */
   private boolean _choice                          = true;
   /**
    * Choice Exit. Defaults to "true".
    */
   private boolean _choiceExit                      = true;
   /**
    * Flow. Defaults to "false".
    */
   private boolean _flow                            = false;
   /**
    * Forward Only. Defaults to "false".
    */
   private boolean _forwardOnly                     = false;
   /**
    * Tracked. Defaults to "true".
    */
   private boolean _tracked                         = true;
   /**
    * Completion Set by Content. Defaults to "false".
    */
   private boolean _completionSetByContent          = false;
   /**
    * Objective Set by Content. Defaults to "false".
    */
   private boolean _objectiveSetByContent           = false;
   /**
    * If "true", this activity's completion status is rolled up to its parent. Defaults to "true".
    */
   private boolean _rollupCompletionStatus          = true;
   /**
    * If "true", this activity's satisfied status is rolled up to its parent. Defaults to "true".
    */
   private boolean _rollupSatisfiedStatus           = true;
   /**
    * Weighting for this activity's objective contribution to rollup. Defaults to "1".
    */
   private double  _rollupMeasureWeight             = 1.0;
   /**
    * Limit the number of attempts possible for this activity. An integer, or <code>null</code> to not
    * limit. Defaults to <code>null</code>.
    */
   private Integer _limitAttempts                   = null;
   /**
    * Limit on the elapsed time of an attempt. Defaults to <code>null</code>.
    */
   private Long    _limitAttemptElapsedTime         = null;
   /**
    * Limit on the experienced time of an attempt. Defaults to <code>null</code>.
    */
   private Long    _limitAttemptExperiencedTime     = null;
   /**
    * Limit on the elapsed time of the activity. Defaults to <code>null</code>.
    */
   private Long    _limitActivityElapsedTime        = null;
   /**
    * Limit on the experienced time of the activity. Defaults to <code>null</code>.
    */
   private Long    _limitActivityExperiencedTime    = null;
   /**
    * Earliest date/time at which new attempts on this activity are allowed. Defaults to
    * <code>null</code>.
    */
   private Date    _limitBeginTime                  = null;
   /**
    * Latest date/time at which new attempts on this activity are allowed. Defaults to
    * <code>null</code>.
    */
   private Date    _limitEndTime                    = null;
   /**
    * Limit credit incompletion. Defaults to <code>null</code>.
    */
   private Integer _limitCreditIncompletion         = null;
   /**
    * Minimum duration between attempts. Defaults to <code>null</code>.
    */
   private Long    _limitDurationBetweenAttempts    = null;

   /**
    * Constructor
    * 
    * @param activityId
    *           The identifier of the Activity to which this SequencingResource belongs
    */
   public SequencingResource(String activityId)
   {
      // Only the activity identifier is set here; every sequencing flag and limit keeps its field
      // default until fromXml or a setter changes it.
      _activityId = activityId;
   }

   /**
    * @see com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResource#fromXml(org.w3c.dom.Element)
    */
   @Override
   public void fromXml(Element xml) throws ActivityTreeRestServiceException
   {
      // Every flag is required; Boolean.valueOf gives true only for "true" in any letter case and
      // false for any other text, so a misspelled value becomes false without an error.
      setChoice(Boolean.valueOf(getRequiredChildText(xml, "choice")));
      setChoiceExit(Boolean.valueOf(getRequiredChildText(xml, "choice-exit")));
      setFlow(Boolean.valueOf(getRequiredChildText(xml, "flow")));
      setForwardOnly(Boolean.valueOf(getRequiredChildText(xml, "forward-only")));
      setTracked(Boolean.valueOf(getRequiredChildText(xml, "tracked")));
      setCompletionSetByContent(Boolean.valueOf(getRequiredChildText(xml, "completion-set-by-content")));
      setObjectiveSetByContent(Boolean.valueOf(getRequiredChildText(xml, "objective-set-by-content")));
      setRollupCompletionStatus(Boolean.valueOf(getRequiredChildText(xml, "rollup-completion-status")));
      setRollupSatisfiedStatus(Boolean.valueOf(getRequiredChildText(xml, "rollup-satisfied-status")));
      // The measure weight is required and parsed with Double.parseDouble, which throws
      // NumberFormatException on text that is not a number.
      setRollupMeasureWeight(Double.parseDouble(getRequiredChildText(xml, "rollup-measure-weight")));
      Integer limitAttempts = null;
      // Limit attempts is optional; an absent element resets it to null, meaning no limit.
      String  limitAttemptsText = getOptionalChildText(xml, "limit-attempts");
      if (limitAttemptsText != null)
      {
         // Non-numeric text here throws NumberFormatException, leaving the flags parsed above
         // already changed.
         limitAttempts = new Integer(limitAttemptsText);
      }
      setLimitAttempts(limitAttempts);
      // Durations are converted from text to Long by the inherited convertDuration; the same
      // helper is used in toXml so values round-trip.
      setLimitAttemptElapsedTime(convertDuration(getOptionalChildText(xml, "limit-attempt-elapsed-time")));
      setLimitAttemptExperiencedTime(convertDuration(getOptionalChildText(xml,
                                                                          "limit-attempt-experienced-time")));
      setLimitActivityElapsedTime(convertDuration(getOptionalChildText(xml, "limit-activity-elapsed-time")));
      setLimitActivityExperiencedTime(convertDuration(getOptionalChildText(xml,
                                                                           "limit-activity-experienced-time")));
      // Begin and end times go through the inherited convertDate, paired with the reverse
      // conversion in toXml.
      setLimitBeginTime(convertDate(getOptionalChildText(xml, "limit-begin-time")));
      setLimitEndTime(convertDate(getOptionalChildText(xml, "limit-end-time")));
      // Credit incompletion follows the same rule as limit attempts: absent means null,
      // non-numeric text throws.
      Integer limitCreditIncompletion = null;
      String  limitCreditIncompletionText = getOptionalChildText(xml, "limit-credit-incompletion");
      if (limitCreditIncompletionText != null)
      {
         limitCreditIncompletion = new Integer(limitCreditIncompletionText);
      }
      setLimitCreditIncompletion(limitCreditIncompletion);
      // Like every optional limit, an absent element clears any value set before.
      setLimitDurationBetweenAttempts(convertDuration(getOptionalChildText(xml,
                                                                           "limit-duration-between-attempts")));
   }

   /**
    * @return The identifier of the Activity to which this Sequencing Rule Set belongs
    */
   public String getActivityId()
   {
      return _activityId;
   }

   /**
    * @return the limitActivityElapsedTime
    */
   public Long getLimitActivityElapsedTime()
   {
      return _limitActivityElapsedTime;
   }

   /**
    * @return the limitActivityExperiencedTime
    */
   public Long getLimitActivityExperiencedTime()
   {
      return _limitActivityExperiencedTime;
   }

   /**
    * @return the limitAttemptElapsedTime
    */
   public Long getLimitAttemptElapsedTime()
   {
      return _limitAttemptElapsedTime;
   }

   /**
    * @return the limitAttemptExperiencedTime
    */
   public Long getLimitAttemptExperiencedTime()
   {
      return _limitAttemptExperiencedTime;
   }

   /**
    * @return the limitAttempts
    */
   public Integer getLimitAttempts()
   {
      return _limitAttempts;
   }

   /**
    * @return the limitBeginTime
    */
   public Date getLimitBeginTime()
   {
      return _limitBeginTime;
   }

   /**
    * @return the limitCreditIncompletion
    */
   public Integer getLimitCreditIncompletion()
   {
      return _limitCreditIncompletion;
   }

   /**
    * @return the limitDurationBetweenAttempts
    */
   public Long getLimitDurationBetweenAttempts()
   {
      return _limitDurationBetweenAttempts;
   }

   /**
    * @return the limitEndTime
    */
   public Date getLimitEndTime()
   {
      return _limitEndTime;
   }

   /**
    * @return the rollupCompletionStatus
    */
   public boolean getRollupCompletionStatus()
   {
      return _rollupCompletionStatus;
   }

   /**
    * @return the rollupMeasureWeight
    */
   public double getRollupMeasureWeight()
   {
      return _rollupMeasureWeight;
   }

   /**
    * @return the rollupSatisfiedStatus
    */
   public boolean getRollupSatisfiedStatus()
   {
      return _rollupSatisfiedStatus;
   }

   /**
    * @return the choice
    */
   public boolean isChoice()
   {
      return _choice;
   }

   /**
    * @return the choiceExit
    */
   public boolean isChoiceExit()
   {
      return _choiceExit;
   }

   /**
    * @return the completionSetByContent
    */
   public boolean isCompletionSetByContent()
   {
      return _completionSetByContent;
   }

   /**
    * @return the flow
    */
   public boolean isFlow()
   {
      return _flow;
   }

   /**
    * @return the forwardOnly
    */
   public boolean isForwardOnly()
   {
      return _forwardOnly;
   }

   /**
    * @return the objectiveSetByContent
    */
   public boolean isObjectiveSetByContent()
   {
      return _objectiveSetByContent;
   }

   /**
    * @return the tracked
    */
   public boolean isTracked()
   {
      return _tracked;
   }

   /**
    * @param choice the choice to set
    */
   public void setChoice(boolean choice)
   {
      _choice = choice;
   }

   /**
    * @param choiceExit the choiceExit to set
    */
   public void setChoiceExit(boolean choiceExit)
   {
      _choiceExit = choiceExit;
   }

   /**
    * @param completionSetByContent the completionSetByContent to set
    */
   public void setCompletionSetByContent(boolean completionSetByContent)
   {
      _completionSetByContent = completionSetByContent;
   }

   /**
    * @param flow the flow to set
    */
   public void setFlow(boolean flow)
   {
      _flow = flow;
   }

   /**
    * @param forwardOnly the forwardOnly to set
    */
   public void setForwardOnly(boolean forwardOnly)
   {
      _forwardOnly = forwardOnly;
   }

   /**
    * @param limitActivityElapsedTime the limitActivityElapsedTime to set
    */
   public void setLimitActivityElapsedTime(Long limitActivityElapsedTime)
   {
      _limitActivityElapsedTime = limitActivityElapsedTime;
   }

   /**
    * @param limitActivityExperiencedTime the limitActivityExperiencedTime to set
    */
   public void setLimitActivityExperiencedTime(Long limitActivityExperiencedTime)
   {
      _limitActivityExperiencedTime = limitActivityExperiencedTime;
   }

   /**
    * @param limitAttemptElapsedTime the limitAttemptElapsedTime to set
    */
   public void setLimitAttemptElapsedTime(Long limitAttemptElapsedTime)
   {
      _limitAttemptElapsedTime = limitAttemptElapsedTime;
   }

   /**
    * @param limitAttemptExperiencedTime the limitAttemptExperiencedTime to set
    */
   public void setLimitAttemptExperiencedTime(Long limitAttemptExperiencedTime)
   {
      _limitAttemptExperiencedTime = limitAttemptExperiencedTime;
   }

   /**
    * @param limitAttempts the limitAttempts to set
    */
   public void setLimitAttempts(Integer limitAttempts)
   {
      _limitAttempts = limitAttempts;
   }

   /**
    * @param limitBeginTime the limitBeginTime to set
    */
   public void setLimitBeginTime(Date limitBeginTime)
   {
      _limitBeginTime = limitBeginTime;
   }

   /**
    * @param limitCreditIncompletion the limitCreditIncompletion to set
    */
   public void setLimitCreditIncompletion(Integer limitCreditIncompletion)
   {
      _limitCreditIncompletion = limitCreditIncompletion;
   }

   /**
    * @param limitDurationBetweenAttempts the limitDurationBetweenAttempts to set
    */
   public void setLimitDurationBetweenAttempts(Long limitDurationBetweenAttempts)
   {
      _limitDurationBetweenAttempts = limitDurationBetweenAttempts;
   }

   /**
    * @param limitEndTime the limitEndTime to set
    */
   public void setLimitEndTime(Date limitEndTime)
   {
      _limitEndTime = limitEndTime;
   }

   /**
    * @param objectiveSetByContent the objectiveSetByContent to set
    */
   public void setObjectiveSetByContent(boolean objectiveSetByContent)
   {
      _objectiveSetByContent = objectiveSetByContent;
   }

   /**
    * @param rollupCompletionStatus the rollupCompletionStatus to set
    */
   public void setRollupCompletionStatus(boolean rollupCompletionStatus)
   {
      _rollupCompletionStatus = rollupCompletionStatus;
   }

   /**
    * @param rollupMeasureWeight the rollupMeasureWeight to set
    */
   public void setRollupMeasureWeight(double rollupMeasureWeight)
   {
      _rollupMeasureWeight = rollupMeasureWeight;
   }

   /**
    * @param rollupSatisfiedStatus the rollupSatisfiedStatus to set
    */
   public void setRollupSatisfiedStatus(boolean rollupSatisfiedStatus)
   {
      _rollupSatisfiedStatus = rollupSatisfiedStatus;
   }

   /**
    * @param tracked the tracked to set
    */
   public void setTracked(boolean tracked)
   {
      _tracked = tracked;
   }

   /**
    * @see com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResource#toXml(org.w3c.dom.Document,
    *      org.w3c.dom.Element)
    */
   @Override
   public void toXml(Document doc, Element xml) throws ActivityTreeRestServiceException
   {
      // Unlike the rule resources, the uri is always written; a null activity identifier is
      // appended by StringBuffer as the text "null".
      Element sequencing = doc.createElement("sequencing");
      // Example: activity "a1" gives "/a1/sequencing".
      sequencing.setAttribute("uri", new StringBuffer().append("/").
                   append(getActivityId()).
                 append("/").
                   append("sequencing").
              toString());
      xml.appendChild(sequencing);
      // All flags and the measure weight are always written, so the output always carries the
      // elements fromXml requires.
      addChildElement(doc, sequencing, "choice", Boolean.toString(isChoice()));
      addChildElement(doc, sequencing, "choice-exit", Boolean.toString(isChoiceExit()));
      addChildElement(doc, sequencing, "flow", Boolean.toString(isFlow()));
      addChildElement(doc, sequencing, "forward-only", Boolean.toString(isForwardOnly()));
      addChildElement(doc, sequencing, "tracked", Boolean.toString(isTracked()));
      addChildElement(doc, sequencing, "completion-set-by-content", Boolean.toString(isCompletionSetByContent()));
      addChildElement(doc, sequencing, "objective-set-by-content", Boolean.toString(isObjectiveSetByContent()));
      addChildElement(doc, sequencing, "rollup-completion-status", Boolean.toString(getRollupCompletionStatus()));
      addChildElement(doc, sequencing, "rollup-satisfied-status", Boolean.toString(getRollupSatisfiedStatus()));
      // Double.toString writes the default weight 1.0 as "1.0", which Double.parseDouble reads
      // back.
      addChildElement(doc, sequencing, "rollup-measure-weight", Double.toString(getRollupMeasureWeight()));
      // Each optional limit is written only when non-null, so an unset limit stays unset after a
      // round trip.
      Integer limitAttempts = getLimitAttempts();
      if (limitAttempts != null)
      {
         addChildElement(doc, sequencing, "limit-attempts", limitAttempts.toString());
      }
      Long limitAttemptElapsedTime = getLimitAttemptElapsedTime();
      if (limitAttemptElapsedTime != null)
      {
         // Durations are written back through convertDuration, the inverse of the conversion used
         // in fromXml.
         addChildElement(doc, sequencing, "limit-attempt-elapsed-time", convertDuration(limitAttemptElapsedTime));
      }
      Long limitAttemptExperiencedTime = getLimitAttemptExperiencedTime();
      if (limitAttemptExperiencedTime != null)
      {
         addChildElement(doc, sequencing, "limit-attempt-experienced-time", convertDuration(limitAttemptExperiencedTime));
      }
      Long limitActivityElapsedTime = getLimitActivityElapsedTime();
      if (limitActivityElapsedTime != null)
      {
         addChildElement(doc, sequencing, "limit-activity-elapsed-time", convertDuration(limitActivityElapsedTime));
      }
      Long limitActivityExperiencedTime = getLimitActivityExperiencedTime();
      if (limitActivityExperiencedTime != null)
      {
         addChildElement(doc, sequencing, "limit-activity-experienced-time", convertDuration(limitActivityExperiencedTime));
      }
      Date limitBeginTime = getLimitBeginTime();
      if (limitBeginTime != null)
      {
         // Dates are written back through convertDate, the inverse of the conversion used in
         // fromXml.
         addChildElement(doc, sequencing, "limit-begin-time", convertDate(limitBeginTime));
      }
      Date limitEndTime = getLimitEndTime();
      if (limitEndTime != null)
      {
         addChildElement(doc, sequencing, "limit-end-time", convertDate(limitEndTime));
      }
      Integer limitCreditIncompletion = getLimitCreditIncompletion();
      if (limitCreditIncompletion != null)
      {
         addChildElement(doc, sequencing, "limit-credit-incompletion", limitCreditIncompletion.toString());
      }
      Long limitDurationBetweenAttempts = getLimitDurationBetweenAttempts();
      if (limitDurationBetweenAttempts != null)
      {
         addChildElement(doc, sequencing, "limit-duration-between-attempts", convertDuration(limitDurationBetweenAttempts));
      }
   }
}
