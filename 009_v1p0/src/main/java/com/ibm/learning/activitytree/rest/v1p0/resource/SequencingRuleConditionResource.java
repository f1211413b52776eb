package com.ibm.learning.activitytree.rest.v1p0.resource;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidResourceStateException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Represents the sequencing rule condition resource for the Activity Tree REST API
 * 
 * @see com.ibm.learning.activitytree.rest.v1p0.resource.SequencingRuleResource
 * 
 */
public class SequencingRuleConditionResource extends ActivityTreeRestServiceResource
{
   /**
    * The identifier of the Activity to which this Sequencing Rule Condition belongs
    */
   private String _activityId = null;
   /**
    * The identifier of the Sequencing Rule to which this Sequencing Rule Condition belongs
    */
   private String _sequencingRuleId = null;
   /**
    * The identifier of this Sequencing Rule Condition
    */
   private String _sequencingRuleConditionId = null;
   /**
    * The condition expression. Required.
    */
   private String _condition = null;
   /**
    * The operator to use when evaluating the condition expression. Defaults to "no-op".
    */
   private String _operator = "no-op";
   /**
    * The identifier for an objective associated with the condition. Defaults to <code>null</code>.
    */
   private String _objectiveIdentifier = null;
   /**
    * The measure threshold. Defaults to <code>null</code>.
    */
   private Double _measureThreshold = null;

   /**
    * Constructor
    * 
    * @param activityId
    *           The identifier of the Activity to which this Sequencing Rule Condition belongs
    * @param sequencingRuleId
    *           The identifier of the Sequencing Rule to which this Sequencing Rule Condition belongs
    * @param sequencingRuleConditionId
    *           The identifier of this Sequencing Rule Condition
    * @param condition
    *           The condition expression
    */
   public SequencingRuleConditionResource(String activityId, String sequencingRuleId,
                                          String sequencingRuleConditionId, String condition)
   {
      _activityId = activityId;
      _sequencingRuleId = sequencingRuleId;
      _sequencingRuleConditionId = sequencingRuleConditionId;
      _condition = condition;
   }

   /**
    * @see com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResource#fromXml(Element)
    */
   @Override
   public void fromXml(Element xml) throws ActivityTreeRestServiceException
   {
      // The condition is required; the operator attribute is optional, and its absence replaces
      // the "no-op" default with null.
      setCondition(getRequiredChildText(xml, "condition"));
      setOperator(getOptionalAttribute(xml, "operator"));
      // The objective identifier and measure threshold are optional and reset to null when absent.
      setObjectiveIdentifier(getOptionalChildText(xml, "objective-identifier"));
      String measureThresholdText = getOptionalChildText(xml, "measure-threshold");
      Double measureThreshold = null;
      if (measureThresholdText != null)
      {
         // Non-numeric threshold text throws NumberFormatException after the condition, operator
         // and objective were already set.
         measureThreshold = new Double(measureThresholdText);
      }
      setMeasureThreshold(measureThreshold);
   }

   /**
    * @return The identifier of the Activity to which this Sequencing Rule Condition belongs
    */
   public String getActivityId()
   {
      return _activityId;
   }

   /**
    * @return The condition expression
    */
   public String getCondition()
   {
      return _condition;
   }

   /**
    * @return The measure threshold
    */
   public Double getMeasureThreshold()
   {
      return _measureThreshold;
   }

   /**
    * @return The identifier for an objective associated with the condition
    */
   public String getObjectiveIdentifier()
   {
      return _objectiveIdentifier;
   }

   /**
    * @return The operator to use when evaluating the condition expression
    */
   public String getOperator()
   {
      return _operator;
   }

   /**
    * @return The identifier of the Sequencing Rule to which this Sequencing Rule Condition belongs
    */
   public String getSequencingRuleId()
   {
      return _sequencingRuleId;
   }

   /**
    * @return The identifier of this Sequencing Rule Condition
    */
   public String getSequencingRuleConditionId()
   {
      return _sequencingRuleConditionId;
   }

   /**
    * Removes the resource identifiers from this resource (sets them to null)
    */
   public void removeIds()
   {
      // Clearing the identifiers makes toXml write the element without a uri.
      _activityId = null;
      _sequencingRuleId = null;
      _sequencingRuleConditionId = null;
   }

   /**
    * Sets the condition expression
    * 
    * @param condition Sets the condition expression.
    */
   public void setCondition(String condition)
   {
      _condition = condition;
   }

   /**
    * @param measureThreshold the measureThreshold to set
    */
   public void setMeasureThreshold(Double measureThreshold)
   {
      _measureThreshold = measureThreshold;
   }

   /**
    * @param objectiveIdentifier the objectiveIdentifier to set
    */
   public void setObjectiveIdentifier(String objectiveIdentifier)
   {
      _objectiveIdentifier = objectiveIdentifier;
   }

   /**
    * Sets the operator.
    * 
    * @param operator The new operator
    * 
    */
   public void setOperator(String operator)
   {
      _operator = operator;
   }

   /**
    * @see com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResource#toXml(org.w3c.dom.Document,
    *      org.w3c.dom.Element)
    */
   @Override
   public void toXml(Document doc, Element xml) throws ActivityTreeRestServiceException
   {
      String condition = getCondition();
      // Serialization refuses a missing or empty condition expression.
      if (condition == null || condition.length() == 0 )
      {
         throw new InvalidResourceStateException();
      }
      Element sequencingRuleCondition = doc.createElement("sequencing-rule-condition");
      String activityId = getActivityId();
      String sequencingRuleId = getSequencingRuleId();
      String sequencingRuleConditionId = getSequencingRuleConditionId();
      // All three identifiers must be present for the uri attribute to be written.
      if (activityId != null && sequencingRuleId != null && sequencingRuleConditionId != null)
      {
         // Example: activity "a1", rule "r2", condition "c3" give
         // "/a1/sequencing/rule/r2/condition/c3"; sequencing rules use "rule" where rollup rules
         // use "rolluprule".
         sequencingRuleCondition
            .setAttribute("uri",
                          new StringBuffer().append("/").
                              append(activityId).
                            append("/").
                              append("sequencing").
                            append("/").
                              append("rule").
                            append("/").
                              append(sequencingRuleId).
                            append("/").
                              append("condition").
                            append("/").
                              append(sequencingRuleConditionId).
                          toString());
      }
      String operator = getOperator();
      // A null operator produces no operator attribute.
      if (operator != null)
      {
         sequencingRuleCondition.setAttribute("operator", operator);
      }
      // The element is attached before its children, so it is already in the parent if adding a
      // child throws.
      xml.appendChild(sequencingRuleCondition);
      addChildElement(doc, sequencingRuleCondition, "condition", condition);
      String objectiveIdentifier = getObjectiveIdentifier();
      // Optional children are written only when set, so unset values read back as null.
      if (objectiveIdentifier != null)
      {
         addChildElement(doc, sequencingRuleCondition, "objective-identifier", objectiveIdentifier);
      }
      Double measureThreshold = getMeasureThreshold();
      if (measureThreshold != null)
      {
         // Double.toString writes a threshold such as 0.5 as "0.5", which the Double constructor
         // in fromXml reads back.
         addChildElement(doc, sequencingRuleCondition, "measure-threshold", measureThreshold.toString());
      }
   }
}
