/*
 * Holds the fixed strings that make up the service's XML vocabulary: the namespace, the schema
 * file name, element names, attribute names and the allowed text values of some elements and
 * attributes. Every field is a String constant that is implicitly static as well as public and
 * final, so callers can read it either through the interface name or by implementing the
 * interface. Several values share their text with another constant, such as "satisfied",
 * "completed", "exit", "all", "any", "language" and "type". A string alone therefore does not say
 * which group it came from; the element or attribute it appears in decides that. Java copies
 * constant strings into each class that reads them when that class is compiled, so a changed value
 * reaches a caller only after the caller is rebuilt.
 */
package com.ibm.learning.activitytree.rest.v1p0;

/**
 * Constants for the XML element, attribute and value names used by the
 * activity tree REST service.
 */
public interface XmlConstants
{
    /**
     * XML namespace names are compared character by character, so any change here, even in letter
     * case or a trailing slash, makes elements in documents that declare the old value belong to a
     * different vocabulary.
     */
    public final String XML_NAMESPACE = "http://www.ibm.com/xmlns/prod/learning/activitytree/rest_v1p0";
    /**
     * A bare file name with no directory part, so where it is found depends entirely on the code
     * that resolves it.
     */
    public final String XML_SCHEMA = "ActivityTreeRestService.xsd";

    /**
     * Name of the outermost element; the element names below it are kept in one flat list with no
     * nesting shown.
     */
    public final String XML_ELEMENT_ROOT = "activity-tree-rest-service";
    public final String XML_ELEMENT_ACTIVITY = "activity";
    public final String XML_ELEMENT_TITLE = "title";
    public final String XML_ELEMENT_PARENT = "parent";
    public final String XML_ELEMENT_CHILDREN = "children";
    public final String XML_ELEMENT_METADATA = "metadata";
    public final String XML_ELEMENT_IDENTIFIER = "identifier";
    public final String XML_ELEMENT_VISIBLE = "visible";
    public final String XML_ELEMENT_PREVIEWABLE = "previewable";
    public final String XML_ELEMENT_PARAMETERS = "parameters";
    public final String XML_ELEMENT_MAX_TIME_ALLOWED = "max-time-allowed";
    public final String XML_ELEMENT_TIME_LIMIT_ACTION = "time-limit-action";
    public final String XML_ELEMENT_MASTERY_SCORE = "mastery-score";
    public final String XML_ELEMENT_CONTENT_HREF = "content-href";
    public final String XML_ELEMENT_LEARNING_TIME = "learning-time";
    public final String XML_ELEMENT_LAUNCH_NEW_WINDOW = "launch-new-window";
    public final String XML_ELEMENT_TRACKING = "tracking";
    public final String XML_ELEMENT_ANNOUNCEMENT_PAGE = "announcement-page";
    public final String XML_ELEMENT_AU_PASSWORD = "au-password";
    public final String XML_ELEMENT_CMI_VOLUME_LABEL = "cmi-volume-label";
    public final String XML_ELEMENT_CMI_WORK_DIR = "cmi-work-dir";
    public final String XML_ELEMENT_CMI_SUBST_PARAMS = "cmi-subst-params";
    public final String XML_ELEMENT_TEXT = "text";
    public final String XML_ELEMENT_DESCRIPTION = "description";
    public final String XML_ELEMENT_INSTALL_REMARKS = "install-remarks";
    public final String XML_ELEMENT_OTHER_PLATFORM_REQUIREMENTS = "other-platform-requirements";
    public final String XML_ELEMENT_KEYWORD = "keyword";
    public final String XML_ELEMENT_REQUIREMENT = "requirement";
    /**
     * Same text as XML_ATTRIBUTE_LANGUAGE; elements and attributes are looked up in separate
     * places in XML, so the two do not clash.
     */
    public final String XML_ELEMENT_LANGUAGE = "language";
    public final String XML_ELEMENT_ANNOTATION = "annotation";
    public final String XML_ELEMENT_CONTRIBUTOR = "contributor";
    /**
     * The objective names run through the mapping names down to map-normalized-measure and are
     * grouped only by their order here.
     */
    public final String XML_ELEMENT_OBJECTIVE = "objective";
    public final String XML_ELEMENT_PRIMARY = "primary";
    public final String XML_ELEMENT_SATISFIED_BY_MEASURE = "satisfied-by-measure";
    public final String XML_ELEMENT_MINIMUM_SATISFIED_MEASURE = "minimum-satisfied-measure";
    public final String XML_ELEMENT_OBJECTIVE_TEXT = "objective-text";
    public final String XML_ELEMENT_OBJECTIVE_MAP = "objective-map";
    public final String XML_ELEMENT_GLOBAL_IDENTIFIER = "global-identifier";
    public final String XML_ELEMENT_MAP_SATISFIED_STATUS = "map-satisfied-status";
    public final String XML_ELEMENT_MAP_NORMALIZED_MEASURE = "map-normalized-measure";
    /**
     * From here to limit-duration-between-attempts the names are grouped only by order; they are
     * not held in any collection, so adding one means adding a new constant.
     */
    public final String XML_ELEMENT_SEQUENCING = "sequencing";
    public final String XML_ELEMENT_CHOICE = "choice";
    public final String XML_ELEMENT_CHOICE_EXIT = "choice-exit";
    public final String XML_ELEMENT_FLOW = "flow";
    public final String XML_ELEMENT_FORWARD_ONLY = "forward-only";
    public final String XML_ELEMENT_TRACKED = "tracked";
    public final String XML_ELEMENT_COMPLETION_SET_BY_CONTENT = "completion-set-by-content";
    public final String XML_ELEMENT_OBJECTIVE_SET_BY_CONTENT = "objective-set-by-content";
    public final String XML_ELEMENT_ROLLUP_COMPLETION_STATUS = "rollup-completion-status";
    public final String XML_ELEMENT_ROLLUP_SATISFIED_STATUS = "rollup-satisfied-status";
    public final String XML_ELEMENT_ROLLUP_MEASURE_WEIGHT = "rollup-measure-weight";
    /**
     * The limit-* names differ only in their middle words, for example attempt-elapsed against
     * activity-elapsed, so a one-word slip selects a different element.
     */
    public final String XML_ELEMENT_LIMIT_ATTEMPTS = "limit-attempts";
    public final String XML_ELEMENT_LIMIT_ATTEMPT_ELAPSED_TIME = "limit-attempt-elapsed-time";
    public final String XML_ELEMENT_LIMIT_ATTEMPT_EXPERIENCED_TIME = "limit-attempt-experienced-time";
    public final String XML_ELEMENT_LIMIT_ACTIVITY_ELAPSED_TIME = "limit-activity-elapsed-time";
    public final String XML_ELEMENT_LIMIT_ACTIVITY_EXPERIENCED_TIME = "limit-activity-experienced-time";
    public final String XML_ELEMENT_LIMIT_BEGIN_TIME = "limit-begin-time";
    public final String XML_ELEMENT_LIMIT_END_TIME = "limit-end-time";
    public final String XML_ELEMENT_LIMIT_CREDIT_INCOMPLETION = "limit-credit-incompletion";
    public final String XML_ELEMENT_LIMIT_DURATION_BETWEEN_ATTEMPTS = "limit-duration-between-attempts";
    public final String XML_ELEMENT_SEQUENCING_RULE = "sequencing-rule";
    /**
     * Same text as XML_ATTRIBUTE_TYPE; whether "type" is read as an element or an attribute
     * depends on where it appears in the document.
     */
    public final String XML_ELEMENT_TYPE = "type";
    public final String XML_ELEMENT_ACTION = "action";
    public final String XML_ELEMENT_CONDITION_COMBINATION = "condition-combination";
    public final String XML_ELEMENT_SEQUENCING_RULE_CONDITION = "sequencing-rule-condition";
    public final String XML_ELEMENT_CONDITION = "condition";
    public final String XML_ELEMENT_OBJECTIVE_IDENTIFIER = "objective-identifier";
    public final String XML_ELEMENT_MEASURE_THRESHOLD = "measure-threshold";
    /**
     * The rollup names run through rollup-rule-condition and sit apart from the sequencing-rule
     * names above.
     */
    public final String XML_ELEMENT_ROLLUP_RULE = "rollup-rule";
    public final String XML_ELEMENT_CHILD_ACTIVITY_SET = "child-activity-set";
    public final String XML_ELEMENT_MINIMUM_COUNT = "minimum-count";
    public final String XML_ELEMENT_MINIMUM_PERCENT = "minimum-percent";
    public final String XML_ELEMENT_ROLLUP_RULE_CONDITION = "rollup-rule-condition";

    /**
     * Attribute names are matched exactly and are case-sensitive in XML, so "Version" would not
     * match "version".
     */
    public final String XML_ATTRIBUTE_VERSION = "version";
    public final String XML_ATTRIBUTE_URI = "uri";
    public final String XML_ATTRIBUTE_LANGUAGE = "language";
    public final String XML_ATTRIBUTE_TYPE = "type";
    public final String XML_ATTRIBUTE_MINIMUM_VERSION = "minimum-version";
    public final String XML_ATTRIBUTE_MAXIMUM_VERSION = "maximum-version";
    public final String XML_ATTRIBUTE_PERSON = "person";
    public final String XML_ATTRIBUTE_DATE = "date";
    public final String XML_ATTRIBUTE_ROLE = "role";
    public final String XML_ATTRIBUTE_EVALUATION_ORDER = "evaluation-order";
    public final String XML_ATTRIBUTE_OPERATOR = "operator";

    /**
     * Lower-case text forms of a boolean; a value such as "True" does not equal either constant
     * under String.equals.
     */
    public final String XML_VALUE_TRUE = "true";
    public final String XML_VALUE_FALSE = "false";

    /**
     * Each value is one token that contains a comma, and two of them also contain a space; it must
     * be written and compared as the whole string, since splitting on the comma would give two
     * parts that match no constant.
     */
    public final String XML_VALUE_EXIT_MESSAGE = "exit,message";
    public final String XML_VALUE_EXIT_NO_MESSAGE = "exit,no message";
    public final String XML_VALUE_CONTINUE_MESSAGE = "continue,message";
    public final String XML_VALUE_CONTINUE_NO_MESSAGE = "continue,no message";

    /**
     * The spaces belong to the value, so "user sets completion" is one value of 20 characters, not
     * three words.
     */
    public final String XML_VALUE_STANDARD = "standard";
    public final String XML_VALUE_USER_SETS_COMPLETION = "user sets completion";
    public final String XML_VALUE_COMPLETE_ON_LAUNCH = "complete on launch";
    public final String XML_VALUE_INCOMPLETE_ON_LAUNCH = "incomplete on launch";

    public final String XML_VALUE_OPERATING_SYSTEM = "operating system";
    public final String XML_VALUE_BROWSER = "browser";
    public final String XML_VALUE_CREATOR = "creator";
    public final String XML_VALUE_VALIDATOR = "validator";

    /**
     * XML_VALUE_EXIT_RULE has the same text, "exit", as XML_VALUE_EXIT_ACTION, so only the
     * containing element tells a rule type from an action.
     */
    public final String XML_VALUE_PRE_CONDITION_RULE = "pre-condition";
    public final String XML_VALUE_POST_CONDITION_RULE = "post-condition";
    public final String XML_VALUE_EXIT_RULE = "exit";

    /**
     * Eleven action values; several contain spaces, such as "hidden from choice", and are compared
     * as the whole string.
     */
    public final String XML_VALUE_SKIP_ACTION = "skip";
    public final String XML_VALUE_DISABLED_ACTION = "disabled";
    public final String XML_VALUE_HIDDEN_FROM_CHOICE_ACTION = "hidden from choice";
    public final String XML_VALUE_STOP_FORWARD_TRAVERSAL_ACTION = "stop forward traversal";
    public final String XML_VALUE_EXIT_PARENT_ACTION = "exit parent";
    public final String XML_VALUE_EXIT_ALL_ACTION = "exit all";
    public final String XML_VALUE_RETRY_ACTION = "retry";
    public final String XML_VALUE_RETRY_ALL_ACTION = "retry all";
    public final String XML_VALUE_CONTINUE_ACTION = "continue";
    public final String XML_VALUE_PREVIOUS_ACTION = "previous";
    public final String XML_VALUE_EXIT_ACTION = "exit";

    /**
     * Same text as XML_VALUE_ALL_CHILDREN and XML_VALUE_ANY_CHILD below; each pair is kept as its
     * own set of names even though the strings are equal.
     */
    public final String XML_VALUE_ALL_CONDITIONS = "all";
    public final String XML_VALUE_ANY_CONDITION = "any";

    /**
     * "satisfied" and "completed" appear again below as action values, so a reader has to know
     * which element it is reading before mapping the text back to a constant.
     */
    public final String XML_VALUE_SATISFIED_CONDITION = "satisfied";
    public final String XML_VALUE_OBJECTIVE_STATUS_KNOWN_CONDITION = "objective status known";
    public final String XML_VALUE_OBJECTIVE_MEASURE_KNOWN_CONDITION = "objective measure known";
    public final String XML_VALUE_OBJECTIVE_MEASURE_GREATER_THAN_CONDITION = "objective measure greater than";
    public final String XML_VALUE_OBJECTIVE_MEASURE_LESS_THAN_CONDITION = "objective measure less than";
    public final String XML_VALUE_COMPLETED_CONDITION = "completed";
    public final String XML_VALUE_ACTIVITY_PROGRESS_KNOWN_CONDITION = "activity progress known";
    public final String XML_VALUE_ATTEMPTED_CONDITION = "attempted";
    public final String XML_VALUE_ATTEMPT_LIMIT_MET_CONDITION = "attempt limit met";
    public final String XML_VALUE_ALWAYS_CONDITION = "always";

    /**
     * Neither "no-op" nor "not" shares its text with any other constant here.
     */
    public final String XML_VALUE_NO_OP = "no-op";
    public final String XML_VALUE_NOT = "not";

    /**
     * Same text as the two condition constants above, but these four form their own group of
     * action values.
     */
    public final String XML_VALUE_SATISFIED_ACTION = "satisfied";
    public final String XML_VALUE_NOT_SATISFIED_ACTION = "not satisfied";
    public final String XML_VALUE_COMPLETED_ACTION = "completed";
    public final String XML_VALUE_INCOMPLETE_ACTION = "incomplete";

    /**
     * "none" is the only child-set value here without a matching condition constant.
     */
    public final String XML_VALUE_ALL_CHILDREN = "all";
    public final String XML_VALUE_ANY_CHILD = "any";
    public final String XML_VALUE_NO_CHILDREN = "none";
    /**
     * Each of these two values is one string with spaces inside, for example "at least count", and
     * not a phrase built from separate parts.
     */
    public final String XML_VALUE_CHILD_COUNT = "at least count";
    public final String XML_VALUE_CHILD_PERCENT = "at least percent";
}
