package com.ibm.learning.activitytree.rest.v1p0.resource;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidResourceStateException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Represents the rollup rule resource for the Activity Tree REST API
 */
public class RollupRuleResource extends ActivityTreeRestServiceResource
{
   /**
    * The identifier of the Activity to which this Rollup Rule belongs
    */
   private String _activityId = null;
   /**
    * The identifier for this Rollup Rule
    */
   private String _rollupRuleId = null;
   /**
    * The rule action. <em>Required</em>.
    */
   private String _action = null;
   /**
    * How the rule conditions are combined. <em>Required</em>.
    */
   private String _conditionCombination = null;
   /**
    * Child activity set to which this rollup rule is applied. <em>Required</em>.
    */
   private String _childActivitySet = null;
   /**
    * The minimum count of child activities, or <code>null</code> if not set.
    */
   private Integer _minimumCount = null;
   /**
    * The minimum percent of child activities, or <code>null</code> if not set.
    */
   private Double _minimumPercent = null;

   /**
    * Constructor
    * 
    * @param activityId
    *           The identifier of the Activity to which this Rollup Rule belongs
    * @param rollupRuleId
    *           The identifier of this Rollup Rule
    * @param ruleAction
    *           The rule action
    * @param conditionCombination
    *           How the rule conditions are combined
    * @param childActivitySet
    *           Child activity set to which this rollup rule is applied
    */
   public RollupRuleResource(String activityId, String rollupRuleId, String ruleAction, String conditionCombination,
                             String childActivitySet)
   {
      _activityId = activityId;
      _rollupRuleId = rollupRuleId;
      _action = ruleAction;
      _conditionCombination = conditionCombination;
      _childActivitySet = childActivitySet;
   }

   /**
    * @see com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResource#fromXml(org.w3c.dom.Element)
    */
   @Override
   public void fromXml(Element xml) throws ActivityTreeRestServiceException
   {
      // The three text fields are required, while the minimum count and percent are optional and
      // reset to null when absent.
      setAction(getRequiredChildText(xml, "action"));
      setConditionCombination(getRequiredChildText(xml, "condition-combination"));
      setChildActivitySet(getRequiredChildText(xml, "child-activity-set"));
      Integer minimumCount = null;
      String  minimumCountText = getOptionalChildText(xml, "minimum-count");
      if (minimumCountText != null)
      {
         // Non-numeric text fails with NumberFormatException here rather than a service exception,
         // leaving the fields already set changed.
         minimumCount = new Integer(minimumCountText);
      }
      // Called even when the element is absent, so parsing clears any minimum count set before.
      setMinimumCount(minimumCount);
      Double minimumPercent = null;
      String  minimumPercentText = getOptionalChildText(xml, "minimum-percent");
      if (minimumPercentText != null)
      {
         // Parsed with Double, so text such as "0.5" or "1e-1" is accepted; non-numeric text
         // throws NumberFormatException.
         minimumPercent = new Double(minimumPercentText);
      }
      // As with the count, an absent element resets the percent to null.
      setMinimumPercent(minimumPercent);
   }

   /**
    * @return the action
    */
   public String getAction()
   {
      return _action;
   }

   /**
    * @return The identifier of the Activity to which this Rollup Rule belongs
    */
   public String getActivityId()
   {
      return _activityId;
   }

   /**
    * @return the childActivitySet
    */
   public String getChildActivitySet()
   {
      return _childActivitySet;
   }

   /**
    * @return the conditionCombination
    */
   public String getConditionCombination()
   {
      return _conditionCombination;
   }

   /**
    * @return the minimumCount
    */
   public Integer getMinimumCount()
   {
      return _minimumCount;
   }

   /**
    * @return the minimumPercent
    */
   public Double getMinimumPercent()
   {
      return _minimumPercent;
   }

   /**
    * @return The identifier of this Rollup Rule
    */
   public String getRollupRuleId()
   {
      return _rollupRuleId;
   }

   /**
    * Removes the resource identifiers from this resource (sets them to null)
    */
   public void removeIds()
   {
      // Clearing the identifiers makes toXml omit the uri attribute.
      _activityId = null;
      _rollupRuleId = null;
   }

   /**
    * @param action the action to set
    */
   public void setAction(String action)
   {
      _action = action;
   }

   /**
    * @param childActivitySet the childActivitySet to set
    */
   public void setChildActivitySet(String childActivitySet)
   {
      _childActivitySet = childActivitySet;
   }

   /**
    * @param conditionCombination the conditionCombination to set
    */
   public void setConditionCombination(String conditionCombination)
   {
      _conditionCombination = conditionCombination;
   }

   /**
    * @param minimumCount the minimumCount to set
    */
   public void setMinimumCount(Integer minimumCount)
   {
      _minimumCount = minimumCount;
   }

   /**
    * @param minimumPercent the minimumPercent to set
    */
   public void setMinimumPercent(Double minimumPercent)
   {
      _minimumPercent = minimumPercent;
   }

   /**
    * @see com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResource#toXml(org.w3c.dom.Document,
    *      org.w3c.dom.Element)
    */
   @Override
   public void toXml(Document doc, Element xml) throws ActivityTreeRestServiceException
   {
      String action = getAction();
      String conditionCombination = getConditionCombination();
      String childActivitySet = getChildActivitySet();
      // Each of the three required strings must be non-null and non-empty before anything is
      // written.
      if (action == null || action.length() == 0 || conditionCombination == null || conditionCombination.length() == 0 || childActivitySet == null || childActivitySet.length() == 0)
      {
         throw new InvalidResourceStateException();
      }
      Element rollupRule = doc.createElement("rollup-rule");
      String activityId = getActivityId();
      String rollupRuleId = getRollupRuleId();
      // Both identifiers are needed for the uri; with either null, the element is written without
      // one.
      if (activityId != null && rollupRuleId != null)
      {
         // Example: activity "a1" and rule "r2" give "/a1/sequencing/rolluprule/r2".
         rollupRule
            .setAttribute("uri",
                          new StringBuffer().append("/").
                              append(activityId).
                            append("/").
                              append("sequencing").
                            append("/").
                              append("rolluprule").
                            append("/").
                              append(rollupRuleId).
                          toString());
      }
      // Children are written in a fixed order: action, condition-combination, child-activity-set,
      // then the optional minimum count and percent.
      xml.appendChild(rollupRule);
      addChildElement(doc, rollupRule, "action", action);
      addChildElement(doc, rollupRule, "condition-combination", conditionCombination);
      addChildElement(doc, rollupRule, "child-activity-set", childActivitySet);
      Integer minimumCount = getMinimumCount();
      if (minimumCount != null)
      {
         // Optional values are written only when set, so reading the output back yields null again
         // for missing ones.
         addChildElement(doc, rollupRule, "minimum-count", minimumCount.toString());
      }
      Double minimumPercent = getMinimumPercent();
      if (minimumPercent != null)
      {
         // Double.toString writes a whole number such as 50 as "50.0", which the Double
         // constructor in fromXml reads back unchanged.
         addChildElement(doc, rollupRule, "minimum-percent", minimumPercent.toString());
      }
   }
}
