package com.ibm.learning.activitytree.rest.v1p0.resource;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidResourceStateException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Represents the rollup rule condition resource for the Activity Tree REST API
 * 
 * @see com.ibm.learning.activitytree.rest.v1p0.resource.RollupRuleResource
 * 
 */
public class RollupRuleConditionResource extends ActivityTreeRestServiceResource
{
   /**
    * The identifier of the Activity to which this Rollup Rule Condition belongs
    */
   private String _activityId = null;
   /**
    * The identifier of the Rollup Rule to which this Rollup Rule Condition belongs
    */
   private String _rollupRuleId = null;
   /**
    * The identifier for this Rollup Rule Condition
    */
   private String _rollupRuleConditionId = null;
   /**
    * The condition expression. <em>Required</em>.
    */
   private String _condition = null;
   /**
    * The operator to use when evaluating the condition expression. Defaults to "no-op".
    */
   private String _operator = "no-op";

   /**
    * Constructor
    * 
    * @param activityId
    *           The identifier of the Activity to which this Rollup Rule Condition belongs
    * @param rollupRuleId
    *           The identifier of the Rollup Rule to which this Rollup Rule Condition belongs
    * @param rollupRuleConditionId
    *           The identifier for this Rollup Rule Condition
    * @param condition
    *           The condition expression
    */
   public RollupRuleConditionResource(String activityId, String rollupRuleId, String rollupRuleConditionId,
                                      String condition)
   {
      _activityId = activityId;
      _rollupRuleId = rollupRuleId;
      _rollupRuleConditionId = rollupRuleConditionId;
      _condition = condition;
   }

   /**
    * @see com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResource#fromXml(org.w3c.dom.Element)
    */
   @Override
   public void fromXml(Element xml) throws ActivityTreeRestServiceException
   {
      // The condition text is required, but the operator attribute is optional, so a missing
      // attribute replaces the "no-op" default with null and toXml then omits the operator
      // attribute.
      setCondition(getRequiredChildText(xml, "condition"));
      setOperator(getOptionalAttribute(xml, "operator"));
   }

   /**
    * @return The identifier of the Activity to which this Rollup Rule Condition belongs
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
    * @return The operator to use when evaluating the condition expression
    */
   public String getOperator()
   {
      return _operator;
   }

   /**
    * @return The identifier of the Rollup Rule to which this Rollup Rule Condition belongs
    */
   public String getRollupRuleId()
   {
      return _rollupRuleId;
   }

   /**
    * @return The identifier of this Rollup Rule Condition
    */
   public String getRollupRuleConditionId()
   {
      return _rollupRuleConditionId;
   }

   /**
    * Removes the resource identifiers from this resource (sets them to null)
    */
   public void removeIds()
   {
      // Clearing the identifiers makes toXml drop the uri attribute, while the condition and
      // operator are kept.
      _activityId = null;
      _rollupRuleId = null;
      _rollupRuleConditionId = null;
   }

   /**
    * Sets the condition expression
    * 
    * @param condition
    *           Sets the condition expression.
    */
   public void setCondition(String condition)
   {
      _condition = condition;
   }

   /**
    * Sets the operator.
    * 
    * @param operator
    *           The new operator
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
      // Serialization refuses a resource without a condition expression, because the element would
      // otherwise carry an empty required child.
      String condition = getCondition();
      if (condition == null || condition.length() == 0)
      {
         throw new InvalidResourceStateException();
      }
      Element rollupRuleCondition = doc.createElement("rollup-rule-condition");
      String activityId = getActivityId();
      String rollupRuleId = getRollupRuleId();
      String rollupRuleConditionId = getRollupRuleConditionId();
      // The uri attribute is written only when all three identifiers are present, so a resource
      // after removeIds serializes without a uri.
      if (activityId != null && rollupRuleId != null && rollupRuleConditionId != null)
      {
         // Example: activity "a1", rule "r2", condition "c3" give
         // "/a1/sequencing/rolluprule/r2/condition/c3".
         rollupRuleCondition.setAttribute("uri", new StringBuffer().append("/")
            .append(activityId)
            .append("/")
            .append("sequencing")
            .append("/")
            .append("rolluprule")
            .append("/")
            .append(rollupRuleId)
            .append("/")
            .append("condition")
            .append("/")
            .append(rollupRuleConditionId)
            .toString());
      }
      String operator = getOperator();
      // A null operator, as left by fromXml when the attribute is absent, produces no operator
      // attribute at all.
      if (operator != null)
      {
         rollupRuleCondition.setAttribute("operator", operator);
      }
      // The element is attached to the parent before its condition child is added, so the parent
      // holds it even if adding the child throws.
      xml.appendChild(rollupRuleCondition);
      addChildElement(doc, rollupRuleCondition, "condition", condition);
   }
}
