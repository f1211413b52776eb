package com.ibm.learning.activitytree.rest.v1p0.resource;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidResourceStateException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Represents the sequencing rule resource for the Activity Tree REST API
 */
public class SequencingRuleResource extends ActivityTreeRestServiceResource
{
   /**
    * The identifier of the Activity to which this Sequencing Rule belongs
    */
   private String _activityId = null;
   /**
    * The identifier for this Sequencing Rule
    */
   private String _sequencingRuleId = null;
   /**
    * The numeric position for rule evaluation. Defaults to 1.
    */
   private int _evaluationOrder = 1;
   /**
    * The rule action. <em>Required</em>.
    */
   private String _action = null;
   /**
    * How the rule conditions are combined. <em>Required</em>.
    */
   private String _conditionCombination = null;

   /**
    * Constructor
    * 
    * @param activityId
    *           The identifier of the Activity to which this Sequencing Rule belongs
    * @param sequencingRuleId
    *           The identifier of this Sequencing Rule
    * @param ruleAction
    *           The rule action
    * @param conditionCombination
    *           How the rule conditions are combined
    */
   public SequencingRuleResource(String activityId, String sequencingRuleId, String ruleAction, String conditionCombination)
   {
      _activityId = activityId;
      _sequencingRuleId = sequencingRuleId;
      _action = ruleAction;
      _conditionCombination = conditionCombination;
   }

   /**
    * @see com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResource#fromXml(org.w3c.dom.Element)
    */
   @Override
   public void fromXml(Element xml) throws ActivityTreeRestServiceException
   {
      setAction(getRequiredChildText(xml, "action"));
      setConditionCombination(getRequiredChildText(xml, "condition-combination"));
      // The evaluation order comes from an attribute, not a child element, and a missing attribute
      // keeps the current order instead of resetting it to 1.
      String evaluationOrder = getOptionalAttribute(xml, "evaluation-order");
      if (evaluationOrder != null)
      {
         // Text that is not an integer throws NumberFormatException after the action and
         // combination were already set.
         setEvaluationOrder(Integer.parseInt(evaluationOrder));
      }
   }

   /**
    * @return The rule action
    */
   public String getAction()
   {
      return _action;
   }

   /**
    * @return The identifier of the Activity to which this Sequencing Rule belongs
    */
   public String getActivityId()
   {
      return _activityId;
   }

   /**
    * @return How the rule conditions are combined
    */
   public String getConditionCombination()
   {
      return _conditionCombination;
   }

   /**
    * @return The numeric position for rule evaluation
    */
   public int getEvaluationOrder()
   {
      return _evaluationOrder;
   }

   /**
    * @return The identifier of this Sequencing Rule
    */
   public String getSequencingRuleId()
   {
      return _sequencingRuleId;
   }

   /**
    * @return The rule type derived from the action
    */
   public String getType()
   {
      // The type is derived from the action by the inherited getRuleType and is never stored, so
      // it always follows the current action.
      return getRuleType(_action);
   }

   /**
    * Removes the resource identifiers from this resource (sets them to null)
    */
   public void removeIds()
   {
      // Clearing the identifiers makes toXml omit the uri attribute.
      _activityId = null;
      _sequencingRuleId = null;
   }

   /**
    * @param action the action to set
    */
   public void setAction(String action)
   {
      _action = action;
   }

   /**
    * @param conditionCombination the conditionCombination to set
    */
   public void setConditionCombination(String conditionCombination)
   {
      _conditionCombination = conditionCombination;
   }

   /**
    * @param evaluationOrder the evaluationOrder to set
    */
   public void setEvaluationOrder(int evaluationOrder)
   {
      _evaluationOrder = evaluationOrder;
   }

   /**
    * @see com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResource#toXml(org.w3c.dom.Document,
    *      org.w3c.dom.Element)
    */
   @Override
   public void toXml(Document doc, Element xml) throws ActivityTreeRestServiceException
   {
      String type = getType();
      String action = getAction();
      String conditionCombination = getConditionCombination();
      // The derived type must be non-empty as well as the action and combination, so an action for
      // which getRuleType returns null or an empty string cannot be serialized.
      if (type == null || type.length() == 0 || action == null || action.length() == 0 || conditionCombination == null || conditionCombination.length() == 0)
      {
         throw new InvalidResourceStateException();
      }
      Element sequencingRule = doc.createElement("sequencing-rule");
      String activityId = getActivityId();
      String sequencingRuleId = getSequencingRuleId();
      if (activityId != null && sequencingRuleId != null)
      {
         // Example: activity "a1" and rule "r2" give "/a1/sequencing/rule/r2".
         sequencingRule
            .setAttribute("uri",
                          new StringBuffer().append("/").
                              append(activityId).
                            append("/").
                              append("sequencing").
                            append("/").
                              append("rule").
                            append("/").
                              append(sequencingRuleId).
                          toString());
      }
      // The evaluation order is always written, the default 1 included, so output read back keeps
      // the same order.
      sequencingRule.setAttribute("evaluation-order", Integer.toString(getEvaluationOrder()));
      xml.appendChild(sequencingRule);
      // The type child is written but fromXml never reads it, because it is derived from the
      // action again.
      addChildElement(doc, sequencingRule, "type", type);
      addChildElement(doc, sequencingRule, "action", action);
      addChildElement(doc, sequencingRule, "condition-combination", conditionCombination);
   }
}
