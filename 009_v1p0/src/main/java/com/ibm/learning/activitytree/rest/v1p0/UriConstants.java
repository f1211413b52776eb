/*
 * Constants that turn a client path into a resource kind: the path is split on the separator,
 * named tokens at fixed positions pick the kind, and the index constants say where each id sits in
 * the split token array.
 */
package com.ibm.learning.activitytree.rest.v1p0;

/**
 * URI separator, path tokens and token indexes.
 */
public interface UriConstants {

    /**
     * A lone separator means the root list; otherwise one leading and one trailing separator are
     * stripped before splitting.
     */
    public static final String URI_SEPARATOR = "/";

    public static final String URI_TOKEN_METADATA = "metadata";
    public static final String URI_TOKEN_TEXT = "text";
    public static final String URI_TOKEN_KEYWORD = "keyword";
    public static final String URI_TOKEN_REQUIREMENT = "requirement";
    public static final String URI_TOKEN_LANGUAGE = "language";
    public static final String URI_TOKEN_ANNOTATION = "annotation";
    public static final String URI_TOKEN_CONTRIBUTOR = "contributor";
    public static final String URI_TOKEN_OBJECTIVE = "objective";
    /**
     * Same word as the plain text token; position tells them apart, since this one is matched at
     * index 3, after an objective id.
     */
    public static final String URI_TOKEN_OBJECTIVE_TEXT = "text";
    public static final String URI_TOKEN_OBJECTIVE_MAP = "map";
    public static final String URI_TOKEN_SEQUENCING = "sequencing";
    public static final String URI_TOKEN_SEQUENCING_RULE = "rule";
    /**
     * Rollup conditions use the same word; the token at index 2 decides which applies.
     */
    public static final String URI_TOKEN_SEQUENCING_RULE_CONDITION = "condition";
    public static final String URI_TOKEN_ROLLUP_RULE = "rolluprule";
    public static final String URI_TOKEN_ROLLUP_RULE_CONDITION = "condition";

    /**
     * For example, "/a1/objective/o2/map/m3" splits into [a1, objective, o2, map, m3], so the map
     * id sits at index 4.
     */
    public static final int URI_TOKEN_INDEX_ACTIVITY_ID = 0;
    public static final int URI_TOKEN_INDEX_TEXT_ID = 2;
    public static final int URI_TOKEN_INDEX_KEYWORD_ID = 2;
    public static final int URI_TOKEN_INDEX_REQUIREMENT_ID = 2;
    public static final int URI_TOKEN_INDEX_LANGUAGE_ID = 2;
    public static final int URI_TOKEN_INDEX_ANNOTATION_ID = 2;
    public static final int URI_TOKEN_INDEX_CONTRIBUTOR_ID = 2;
    public static final int URI_TOKEN_INDEX_OBJECTIVE_ID = 2;
    public static final int URI_TOKEN_INDEX_OBJECTIVE_TEXT_ID = 4;
    public static final int URI_TOKEN_INDEX_OBJECTIVE_MAP_ID = 4;

    /**
     * "/a1/sequencing/rule/r1/condition/c1" puts r1 at index 3 and c1 at index 5.
     */
    public static final int URI_TOKEN_INDEX_SEQUENCING_RULE_ID = 3;
    public static final int URI_TOKEN_INDEX_SEQUENCING_RULE_CONDITION_ID = 5;

    public static final int URI_TOKEN_INDEX_ROLLUP_RULE_ID = 3;
    public static final int URI_TOKEN_INDEX_ROLLUP_RULE_CONDITION_ID = 5;

}
