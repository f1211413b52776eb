/*
 * Declares the storage operations behind the activity tree REST resources, grouped by resource
 * kind. Most kinds get the same five operations, all keyed by the owning activity id: create,
 * retrieve all as an array, delete by id, retrieve one by id, and update by id. Objective maps and
 * objective texts also take the objective id, and rule conditions take their rule's id. Activities
 * can only be retrieved; metadata and sequencing, one per activity, offer only retrieve and
 * update, and every operation reports failure through ActivityTreeRestServiceException.
 */
package com.ibm.learning.activitytree.rest.v1p0.resource;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;

public interface ActivityTreeRestServiceResourceStore {

    /**
     * The only operation that takes no activity id. Each returned ActivityResource, when written
     * with toXml, also renders whatever parent and children it carries.
     */
    public ActivityResource[] retrieveRootActivities() 
            throws ActivityTreeRestServiceException;

    /**
     * The activityId passed here is the same key that scopes every other operation in this
     * interface.
     */
    public ActivityResource retrieveActivity(String activityId) 
            throws ActivityTreeRestServiceException;

    /**
     * Create takes no annotation id argument, while delete, retrieve and update name the
     * annotation by annotationId.
     */
    public void createAnnotation(String activityId, AnnotationResource annotation) 
            throws ActivityTreeRestServiceException;

    /**
     * Returns the activity's annotations as an array; each AnnotationResource writes a uri in
     * toXml only when both its ids are set.
     */
    public AnnotationResource[] retrieveAnnotations(String activityId) 
            throws ActivityTreeRestServiceException;

    public void deleteAnnotation(String activityId, String annotationId) 
            throws ActivityTreeRestServiceException;

    public AnnotationResource retrieveAnnotation(String activityId, String annotationId) 
            throws ActivityTreeRestServiceException;

    /**
     * The target is named by annotationId, passed separately from the replacement
     * AnnotationResource.
     */
    public void updateAnnotation(String activityId, String annotationId, 
            AnnotationResource annotation) 
            throws ActivityTreeRestServiceException;

    /**
     * Contributors follow the same five-operation pattern as annotations, keyed by the activity id
     * plus contributorId.
     */
    public void createContributor(String activityId, ContributorResource contributor) 
            throws ActivityTreeRestServiceException;

    public ContributorResource[] retrieveContributors(String activityId) 
            throws ActivityTreeRestServiceException;

    public void deleteContributor(String activityId, String contributorId) 
            throws ActivityTreeRestServiceException;

    public ContributorResource retrieveContributor(String activityId, String contributorId) 
            throws ActivityTreeRestServiceException;

    public void updateContributor(String activityId, String contributorId, 
            ContributorResource contributor) 
            throws ActivityTreeRestServiceException;

    /**
     * Keywords follow the same pattern, keyed by the activity id plus keywordId.
     */
    public void createKeyword(String activityId, KeywordResource keyword) 
        throws ActivityTreeRestServiceException;

    public KeywordResource[] retrieveKeywords(String activityId) 
        throws ActivityTreeRestServiceException;

    public void deleteKeyword(String activityId, String keywordId) 
        throws ActivityTreeRestServiceException;

    public KeywordResource retrieveKeyword(String activityId, String keywordId) 
        throws ActivityTreeRestServiceException;

    public void updateKeyword(String activityId, String keywordId, KeywordResource keyword) 
        throws ActivityTreeRestServiceException;

    /**
     * Languages follow the same pattern, keyed by the activity id plus languageId.
     */
    public void createLanguage(String activityId, LanguageResource language) 
        throws ActivityTreeRestServiceException;

    public LanguageResource[] retrieveLanguages(String activityId) 
        throws ActivityTreeRestServiceException;

    public void deleteLanguage(String activityId, String languageId) 
        throws ActivityTreeRestServiceException;

    public LanguageResource retrieveLanguage(String activityId, String languageId) 
        throws ActivityTreeRestServiceException;

    public void updateLanguage(String activityId, String languageId, LanguageResource language) 
        throws ActivityTreeRestServiceException;

    /**
     * Metadata is a single resource per activity, so it has no create, no delete and no id beyond
     * the activity id.
     */
    public MetadataResource retrieveMetadata(String activityId) 
            throws ActivityTreeRestServiceException;

    /**
     * Takes only the activity id and the new MetadataResource.
     */
    public void updateMetadata(String activityId, MetadataResource metadata) 
            throws ActivityTreeRestServiceException;

    /**
     * Objectives follow the five-operation pattern, and the objectiveId used here also scopes the
     * objective maps and texts below.
     */
    public void createObjective(String activityId, ObjectiveResource objective) 
            throws ActivityTreeRestServiceException;

    public ObjectiveResource[] retrieveObjectives(String activityId) 
            throws ActivityTreeRestServiceException;

    public void deleteObjective(String activityId, String objectiveId) 
            throws ActivityTreeRestServiceException;

    public ObjectiveResource retrieveObjective(String activityId, String objectiveId) 
            throws ActivityTreeRestServiceException;

    public void updateObjective(String activityId, String objectiveId, 
            ObjectiveResource objective) 
            throws ActivityTreeRestServiceException;

    /**
     * Objective maps sit one level deeper: every map operation names the activity and then the
     * objective before the map's own id.
     */
    public void createObjectiveMap(String activityId, String objectiveId, ObjectiveMapResource objectiveMap) 
            throws ActivityTreeRestServiceException;

    /**
     * Lists the maps of one objective within one activity.
     */
    public ObjectiveMapResource[] retrieveObjectiveMaps(String activityId, String objectiveId) 
            throws ActivityTreeRestServiceException;

    public void deleteObjectiveMap(String activityId, String objectiveId, 
            String objectiveMapId) 
            throws ActivityTreeRestServiceException;

    public ObjectiveMapResource retrieveObjectiveMap(String activityId, String objectiveId, 
            String objectiveMapId) 
            throws ActivityTreeRestServiceException;

    public void updateObjectiveMap(String activityId, String objectiveId, 
            String objectiveMapId, ObjectiveMapResource objectiveMap) 
            throws ActivityTreeRestServiceException;

    /**
     * Objective texts are scoped the same way as objective maps, by activity id and then objective
     * id.
     */
    public void createObjectiveText(String activityId, String objectiveId, 
            ObjectiveTextResource objectiveText) 
            throws ActivityTreeRestServiceException;

    public ObjectiveTextResource[] retrieveObjectiveTexts(String activityId, String objectiveId) 
        throws ActivityTreeRestServiceException;

    public void deleteObjectiveText(String activityId, String objectiveId, 
            String objectiveTextId) 
            throws ActivityTreeRestServiceException;

    public ObjectiveTextResource retrieveObjectiveText(String activityId, String objectiveId, 
            String objectiveTextId) 
            throws ActivityTreeRestServiceException;

    public void updateObjectiveText(String activityId, String objectiveId, String objectiveTextId, 
            ObjectiveTextResource objectiveText) 
            throws ActivityTreeRestServiceException;

    /**
     * Requirements follow the five-operation pattern, keyed by the activity id plus requirementId.
     */
    public void createRequirement(String activityId, RequirementResource requirement) 
        throws ActivityTreeRestServiceException;

    public RequirementResource[] retrieveRequirements(String activityId) 
            throws ActivityTreeRestServiceException;

    public void deleteRequirement(String activityId, String requirementId) 
            throws ActivityTreeRestServiceException;

    public RequirementResource retrieveRequirement(String activityId, String requirementId) 
            throws ActivityTreeRestServiceException;

    public void updateRequirement(String activityId, String requirementId, 
            RequirementResource requirement) 
            throws ActivityTreeRestServiceException;

    /**
     * Rollup rule conditions are reached through their rule: each call names the activity and the
     * rollupRuleId, and the operations on the rules themselves follow at createRollupRule.
     */
    public void createRollupRuleCondition(String activityId, String rollupRuleId, 
            RollupRuleConditionResource rollupRuleCondition) 
            throws ActivityTreeRestServiceException;

    public RollupRuleConditionResource[] retrieveRollupRuleConditions(String activityId, String rollupRuleId) 
            throws ActivityTreeRestServiceException;

    public void deleteRollupRuleCondition(String activityId, String rollupRuleId, 
            String rollupRuleConditionId) 
            throws ActivityTreeRestServiceException;

    public RollupRuleConditionResource retrieveRollupRuleCondition(String activityId, String rollupRuleId, 
            String rollupRuleConditionId) 
            throws ActivityTreeRestServiceException;

    public void updateRollupRuleCondition(String activityId, String rollupRuleId, 
            String rollupRuleConditionId, RollupRuleConditionResource rollupRuleCondition) 
            throws ActivityTreeRestServiceException;

    /**
     * Rollup rules follow the five-operation pattern, keyed by the activity id plus rollupRuleId.
     */
    public void createRollupRule(String activityId, RollupRuleResource rollupRule) 
            throws ActivityTreeRestServiceException;

    public RollupRuleResource[] retrieveRollupRules(String activityId) 
            throws ActivityTreeRestServiceException;

    public void deleteRollupRule(String activityId, String rollupRuleId) 
            throws ActivityTreeRestServiceException;

    public RollupRuleResource retrieveRollupRule(String activityId, String rollupRuleId) 
            throws ActivityTreeRestServiceException;

    public void updateRollupRule(String activityId, String rollupRuleId, 
            RollupRuleResource rollupRule) 
            throws ActivityTreeRestServiceException;
    
    /**
     * Sequencing rule conditions are scoped like rollup rule conditions, by activity id and then
     * sequencingRuleId.
     */
    public void createSequencingRuleCondition(String activityId, String sequencingRuleId, 
            SequencingRuleConditionResource sequencingRuleCondition) 
            throws ActivityTreeRestServiceException;

    public SequencingRuleConditionResource[] retrieveSequencingRuleConditions(String activityId, String sequencingRuleId) 
            throws ActivityTreeRestServiceException;

    public void deleteSequencingRuleCondition(String activityId, String sequencingRuleId, 
            String sequencingRuleConditionId) 
            throws ActivityTreeRestServiceException;

    public SequencingRuleConditionResource retrieveSequencingRuleCondition(String activityId, String sequencingRuleId, 
            String sequencingRuleConditionId) 
            throws ActivityTreeRestServiceException;

    public void updateSequencingRuleCondition(String activityId, String sequencingRuleId, 
            String sequencingRuleConditionId, SequencingRuleConditionResource  sequencingRuleCondition) 
            throws ActivityTreeRestServiceException;
    
    /**
     * Sequencing rules follow the five-operation pattern, keyed by the activity id plus
     * sequencingRuleId.
     */
    public void createSequencingRule(String activityId, SequencingRuleResource sequencingRule) 
            throws ActivityTreeRestServiceException;

    public SequencingRuleResource[] retrieveSequencingRules(String activityId) 
            throws ActivityTreeRestServiceException;

    public void deleteSequencingRule(String activityId, 
            String sequencingRuleId) 
            throws ActivityTreeRestServiceException;

    public SequencingRuleResource retrieveSequencingRule(String activityId, String sequencingRuleId) 
            throws ActivityTreeRestServiceException;

    public void updateSequencingRule(String activityId, 
            String sequencingRuleId, SequencingRuleResource sequencingRule) 
            throws ActivityTreeRestServiceException;
    
    /**
     * Sequencing, like metadata, is one resource per activity with only retrieve and update.
     */
    public SequencingResource retrieveSequencing(String activityId) 
        throws ActivityTreeRestServiceException;

    public void updateSequencing(String activityId, SequencingResource sequencing) 
            throws ActivityTreeRestServiceException;

    /**
     * Texts follow the five-operation pattern, keyed by the activity id plus textId.
     */
    public void createText(String activityId, TextResource text) 
            throws ActivityTreeRestServiceException;

    public TextResource[] retrieveTexts(String activityId) 
            throws ActivityTreeRestServiceException;

    public void deleteText(String activityId, String textId) 
            throws ActivityTreeRestServiceException;

    public TextResource retrieveText(String activityId, String textId) 
            throws ActivityTreeRestServiceException;

    public void updateText(String activityId, String textId, 
            TextResource text) 
            throws ActivityTreeRestServiceException;
}
