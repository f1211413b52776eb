/*
 * Stores and loads the parts of a learning activity tree for a REST layer. Those parts are
 * activities, metadata, sequencing, rollup and sequencing rules with their conditions, objectives,
 * objective maps and texts, and metadata children such as keywords and requirements. Create and
 * update methods find the owning tree node, metadata row or sequencing row, then copy resource
 * fields into a bean. Along the way, private converters turn XML strings, Locales and millisecond
 * durations into stored integers, strings and seconds. Each bean is saved through the persistence
 * module, and most tree-affecting changes then call updateCache so the cached tree for the root is
 * expired. Retrieve methods join tree node, metadata and child tables with Criteria and turn each
 * row into a resource. Missing keys raise InvalidServiceUriException, and mapping or SQL failures
 * are wrapped as ResourceStoreException.
 */
package com.ibm.learning.activitytree.rest.v1p0.wcl;

import com.ibm.learning.activitytree.rest.v1p0.XmlConstants;
import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidRequestDocumentException;
import com.ibm.learning.activitytree.rest.v1p0.exception.InvalidServiceUriException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityResource;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.AnnotationResource;
import com.ibm.learning.activitytree.rest.v1p0.resource.ContributorResource;
import com.ibm.learning.activitytree.rest.v1p0.resource.KeywordResource;
import com.ibm.learning.activitytree.rest.v1p0.resource.LanguageResource;
import com.ibm.learning.activitytree.rest.v1p0.resource.MetadataResource;
import com.ibm.learning.activitytree.rest.v1p0.resource.ObjectiveMapResource;
import com.ibm.learning.activitytree.rest.v1p0.resource.ObjectiveResource;
import com.ibm.learning.activitytree.rest.v1p0.resource.ObjectiveTextResource;
import com.ibm.learning.activitytree.rest.v1p0.resource.RequirementResource;
import com.ibm.learning.activitytree.rest.v1p0.resource.RollupRuleConditionResource;
import com.ibm.learning.activitytree.rest.v1p0.resource.RollupRuleResource;
import com.ibm.learning.activitytree.rest.v1p0.resource.SequencingResource;
import com.ibm.learning.activitytree.rest.v1p0.resource.SequencingRuleConditionResource;
import com.ibm.learning.activitytree.rest.v1p0.resource.SequencingRuleResource;
import com.ibm.learning.activitytree.rest.v1p0.resource.TextResource;
import com.ibm.workplace.db.persist.ColumnInfo;
import com.ibm.workplace.db.persist.Criteria;
import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.db.persist.PersistenceModule;
import com.ibm.workplace.db.persist.SQLQuery;
import com.ibm.workplace.db.persist.TableInfo;
import com.ibm.workplace.db.persist.ValueList;
import com.ibm.workplace.elearn.delivery.OfferingCacheModule;
import com.ibm.workplace.elearn.delivery.StaticTreeModule;
import com.ibm.workplace.elearn.manager.MetaDataMgr;
import com.ibm.workplace.elearn.manager.TreeManagerException;
import com.ibm.workplace.elearn.manager.TreeManagerFactory;
import com.ibm.workplace.elearn.model.MetaDataAnnotationBean;
import com.ibm.workplace.elearn.model.MetaDataBean;
import com.ibm.workplace.elearn.model.MetaDataContributorBean;
import com.ibm.workplace.elearn.model.MetaDataKeywordBean;
import com.ibm.workplace.elearn.model.MetaDataLangBean;
import com.ibm.workplace.elearn.model.MetaDataTextBean;
import com.ibm.workplace.elearn.model.MetaDataTreeNodeBean;
import com.ibm.workplace.elearn.model.ObjectiveBean;
import com.ibm.workplace.elearn.model.ObjectiveMapBean;
import com.ibm.workplace.elearn.model.ObjectiveTextBean;
import com.ibm.workplace.elearn.model.RollupRuleBean;
import com.ibm.workplace.elearn.model.RollupRuleConditionBean;
import com.ibm.workplace.elearn.model.SequencingBean;
import com.ibm.workplace.elearn.model.SequencingRuleBean;
import com.ibm.workplace.elearn.model.SequencingRuleConditionBean;
import com.ibm.workplace.elearn.model.TechnicalRequirementBean;
import com.ibm.workplace.elearn.model.TreeNode;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.settings.PMSettings;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Persistence Module based implementation of the ActivityTreeRestServiceResourceStore interface.
 */
public class WclActivityTreeRestServiceResourceStore implements ActivityTreeRestServiceResourceStore, XmlConstants {

	/**
	 * Language placeholder for annotations, which store no language. It is also used for keyword
	 * rows whose LANG is null or empty when the keyword list is read.
	 */
	private static final Locale NO_LANGUAGE_DEFINED = new Locale("x", "none");

	// Lazily resolved bean classes
	private static Class metaDataBeanClass;
	/**
	 * Like the other bean Class fields below, this starts null and is set the first time any
	 * method reaches the inline ternary that calls classForName. Later calls reuse the stored
	 * Class. The fields are static, so every instance of the store shares them.
	 */
	private static Class metaDataTreeNodeBeanClass;
	private static Class objectiveMapBeanClass;
	private static Class objectiveBeanClass;
	private static Class sequencingBeanClass;
	private static Class metaDataAnnotationBeanClass;
	private static Class metaDataContributorBeanClass;
	private static Class metaDataKeywordBeanClass;
	private static Class metaDataLangBeanClass;
	private static Class objectiveTextBeanClass;
	private static Class technicalRequirementBeanClass;
	private static Class rollupRuleConditionBeanClass;
	private static Class rollupRuleBeanClass;
	private static Class sequencingRuleConditionBeanClass;
	private static Class sequencingRuleBeanClass;
	private static Class metaDataTextBeanClass;
	/**
	 * Resolved only by retrieveRootActivities, which is the sole reader of the master table.
	 */
	private static Class masterBeanClass;

	/**
	 * Builds a Persistence Module SQLQuery for selecting the
	 * meta data item with a reference OID matching the OID of the specified
	 * meta data tree node.
	 * 
	 * @param treeNodeOid
	 *            An meta data tree node OID.
	 * @return An SQLQuery for selecting the meta data item with a reference
	 *         OID matching the specified meta data tree node.
	 */
	private SQLQuery buildMetadataQuery(String treeNodeOid) throws MappingException {
		// Every query builder fetches the persistence module afresh instead of keeping one in a
		// field, so it always uses whatever PMSettings currently returns.
		PersistenceModule pm = PMSettings.getPersistenceModule();
		// Both table descriptors are needed because the metadata row is reached only through the
		// tree node that references it.
		TableInfo tiMetadata = pm.getTableInfo((metaDataBeanClass == null) ? (metaDataBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataBean")) : metaDataBeanClass);
		TableInfo tiTreeNode = pm.getTableInfo((metaDataTreeNodeBeanClass == null) ? (metaDataTreeNodeBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTreeNodeBean")) : metaDataTreeNodeBeanClass);
		SQLQuery query = new SQLQuery();
		// Only the metadata table's columns are selected, so callers can read metadata columns by
		// name or load the rows as MetaDataBean objects.
		query.addSelect(tiMetadata);
		Criteria criteria = new Criteria();
		// This join picks the metadata row whose OID equals the node's REF_OID. The query
		// therefore returns the metadata the node points at, not the node row itself.
		criteria.addElement(tiMetadata.getColumn("OID"), "=", tiTreeNode.getColumn("REF_OID"));
		// Restricts the join to one node. For a valid node this yields at most the metadata rows
		// linked to that single REF_OID.
		criteria.addElement(tiTreeNode.getColumn("OID"), "=", treeNodeOid);
		query.setCriteria(criteria);
		return query;
	}

	/**
	 * Builds a Persistence Module SQLQuery for selecting all objective maps for the
	 * specified objective.
	 * 
	 * @param refOid
	 *           If byMapOid is true, refOid is an objective map OID;
	 *           Otherwise, refOid is a local objective OID.
	 * @param byMapOid
	 *           When true, search by objective map OID.
	 *           Otherwise, search by local objective OID.
	 * @return An SQLQuery for selecting objective maps for
	 *         the specified objective.
	 */
	private SQLQuery buildObjectiveMapQuery(String refOid, boolean byMapOid) throws MappingException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		// The objective table is joined in so the global objective's readable identifier comes
		// back with each map row, with no second lookup.
		TableInfo tiObjectiveMap = pm.getTableInfo((objectiveMapBeanClass == null) ? (objectiveMapBeanClass = classForName("com.ibm.workplace.elearn.model.ObjectiveMapBean")) : objectiveMapBeanClass);
		TableInfo tiObjective = pm.getTableInfo((objectiveBeanClass == null) ? (objectiveBeanClass = classForName("com.ibm.workplace.elearn.model.ObjectiveBean")) : objectiveBeanClass);
		SQLQuery query = new SQLQuery();
		ColumnInfo colOBJ_ID = tiObjective.getColumn("OBJ_ID");
		query.addSelect(tiObjectiveMap);
		// OBJ_ID is added next to the map columns. Callers read it as the map's global identifier,
		// and it is also the sort key.
		query.addSelect(colOBJ_ID);
		Criteria criteria = new Criteria();
		// Links each map to its global objective. A map whose GLOBAL_OBJECTIVE_OID matches no
		// objective row drops out of the result.
		criteria.addElement(tiObjectiveMap.getColumn("GLOBAL_OBJECTIVE_OID"), "=", tiObjective.getColumn("OID"));
		ColumnInfo colOID;
		// retrieveObjectiveMap passes true to fetch one map by its own OID. retrieveObjectiveMaps
		// passes false to fetch every map owned by a local objective.
		if (byMapOid) {
			colOID = tiObjectiveMap.getColumn("OID");
		} else {
			colOID = tiObjectiveMap.getColumn("LOCAL_OBJECTIVE_OID");
		}
		criteria.addElement(colOID, "=", refOid);
		query.setCriteria(criteria);
		// Sorting by global identifier gives list callers a stable, readable order.
		query.addOrderBy(colOBJ_ID);
		return query;
	}

	/**
	 * Builds a Persistence Module SQLQuery for selecting
	 * an objective with the specified objective ID and matching METADATA_TREE_OID.
	 * 
	 * @param objectiveId
	 *            An objective ID.
	 * @param metadataTreeOid
	 *            The activity tree OID.
	 * If metadataTreeOid is not null, search for matching objectives within the activity tree.
	 * If metadataTreeOid is null, search only the global objective list. 
	 * @return An SQLQuery for selecting an objective matching the metadataTreeOid and objectiveId.
	 */
	private SQLQuery buildObjectiveQuery(String objectiveId, String metadataTreeOid) throws MappingException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		TableInfo tiObjective = pm.getTableInfo((objectiveBeanClass == null) ? (objectiveBeanClass = classForName("com.ibm.workplace.elearn.model.ObjectiveBean")) : objectiveBeanClass);
		SQLQuery query = new SQLQuery();
		// Only the objective OID is selected, because findObjectiveId needs nothing else from the
		// row.
		query.addSelect(tiObjective.getColumn("OID"));
		Criteria criteria = new Criteria();
		criteria.addElement(tiObjective.getColumn("OBJ_ID"), "=", objectiveId);
		// A non-null tree OID scopes the identifier to objectives of that tree, so the same
		// identifier can exist in several trees.
		if (metadataTreeOid != null) {
			criteria.addElement(tiObjective.getColumn("METADATA_TREE_OID"), "=", metadataTreeOid);
		} else {
			// Global objectives carry no tree OID. A null-safe IS NULL test is used because an
			// equality test against a null value matches no rows in SQL.
			criteria.addElement(tiObjective.getColumn("METADATA_TREE_OID"), " IS NULL");
		}
		query.setCriteria(criteria);
		return query;
	}

	/**
	 * Builds a Persistence Module SQLQuery for selecting
	 * the sequencing object with the specified reference OID.
	 * 
	 * @param refOid
	 *            A meta data tree node OID.
	 * @return An SQLQuery for selecting the sequencing object
	 *         with a reference OID matching the specified OID.
	 */
	private SQLQuery buildSequencingQuery(String refOid) throws MappingException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		TableInfo tiSequencing = pm.getTableInfo((sequencingBeanClass == null) ? (sequencingBeanClass = classForName("com.ibm.workplace.elearn.model.SequencingBean")) : sequencingBeanClass);
		SQLQuery query = new SQLQuery();
		query.addSelect(tiSequencing);
		Criteria criteria = new Criteria();
		// A sequencing row belongs to a tree node through REF_OID. Both findSequencing and
		// retrieveSequencing use this query, so they agree on which row is the node's sequencing.
		criteria.addElement(tiSequencing.getColumn("REF_OID"), "=", refOid);
		query.setCriteria(criteria);
		return query;
	}

	/**
	 * Converts an integer representation of a childActivitySet value to a human readable string. 
	 * 
	 * @parameter intValue An integer child activity set value.
	 * 
	 * @return An XML String representation of the child activity set.
	 */
	private String convertChildActivitySet(int intValue) {
		String childActivitySet = null;
		// Reverse of the String overload: codes 1 to 5 give the XML names. Any other code,
		// including 0, gives null, and the rollup retrieve methods then leave minimum count and
		// percent unset.
		switch (intValue) {
		case 1:
			childActivitySet = "all";
			break;
		case 2:
			childActivitySet = "any";
			break;
		case 3:
			childActivitySet = "none";
			break;
		case 4:
			childActivitySet = "at least count";
			break;
		case 5:
			childActivitySet = "at least percent";
			break;
		}
		return childActivitySet;
	}

	/**
	 * Converts an XML String representation of a child activity set to an integer value.
	 *  
	 * @param childActivitySet String constant like "all", "any", etc.
	 * 
	 * @return An int value of the specified child activity set.
	 * 
	 * @throws InvalidRequestDocumentException if the specified childActivitySet is not recognized.
	 */
	private int convertChildActivitySet(String childActivitySet) throws ActivityTreeRestServiceException {
		// Zero is the "not recognized" sentinel, since valid codes start at 1. A null input and an
		// unknown string both reach the throw. For example, "at least percent" gives 5.
		int childSet = 0;
		if (childActivitySet != null) {
			// Matching uses String.equals, so case and spacing must be exact: "All" or "at least
			// count" is rejected.
			if (childActivitySet.equals("all")) {
				childSet = 1;
			} else if (childActivitySet.equals("any")) {
				childSet = 2;
			} else if (childActivitySet.equals("none")) {
				childSet = 3;
			} else if (childActivitySet.equals("at least count")) {
				childSet = 4;
			} else if (childActivitySet.equals("at least percent")) {
				childSet = 5;
			}
		}
		if (childSet == 0) {
			throw new InvalidRequestDocumentException();
		}
		return childSet;
	}

	/**
	 * Converts an integer representation of a condition combination value to a human readable string. 
	 * 
	 * @parameter intValue An integer condition combination value.
	 * 
	 * @return An XML String representation of the condition combination.
	 */
	private String convertConditionCombination(int intValue) {
		String conditionCombination = null;
		// Only 1 ("all") and 2 ("any") are defined. Any other stored code reads back as a null
		// combination.
		switch (intValue) {
		case 1:
			conditionCombination = "all";
			break;
		case 2:
			conditionCombination = "any";
			break;
		}
		return conditionCombination;
	}

	/**
	 * Converts an XML String representation of a condition combination to an integer value.
	 *  
	 * @param conditionCombination String constant like "all" or "any".
	 * 
	 * @return An int value of the specified condition combination.
	 * 
	 * @throws InvalidRequestDocumentException if the specified conditionCombination is not recognized.
	 */
	private int convertConditionCombination(String conditionCombination) throws ActivityTreeRestServiceException {
		// As with the other converters, 0 marks "unrecognized", so null, an empty string and any
		// text other than exactly "all" or "any" all throw InvalidRequestDocumentException.
		int condition = 0;
		if (conditionCombination != null) {
			if (conditionCombination.equals("all")) {
				condition = 1;
			} else if (conditionCombination.equals("any")) {
				condition = 2;
			}
		}
		if (condition == 0) {
			throw new InvalidRequestDocumentException();
		}
		return condition;
	}

	/**
	 * Converts the XML boolean attributes to an integer control mode value.
	 * 
	 * @param resource
	 *            The SequencingResource containing boolean representations of the control mode settings.
	 * 
	 * @return The integer representation of the control mode, where:
	 *         1 = Choice
	 *         2 = Choice Exit
	 *         4 = Flow
	 *         8 = Forward Only
	 */
	private Integer convertControlMode(SequencingResource resource) {
		boolean isChoice = resource.isChoice();
		boolean isChoiceExit = resource.isChoiceExit();
		boolean isFlow = resource.isFlow();
		boolean isForwardOnly = resource.isForwardOnly();
		// Each flag adds its own bit, so the sum is a bit mask that the isXxxModeSet helpers
		// decode. For example, choice plus flow gives 1 + 4 = 5, and all four flags give 15.
		int controlMode = 0;
		// Only an all-false resource takes the default branch. The stored mode is then 3 (choice
		// and choice exit), not 0, so this path never stores zero. retrieveSequencing applies the
		// same default when it reads a mode of 0 or less.
		if (isChoice || isChoiceExit || isFlow || isForwardOnly) {
			if (isChoice) {
				controlMode += 1;
			}
			if (isChoiceExit) {
				controlMode += 2;
			}
			if (isFlow) {
				controlMode += 4;
			}
			if (isForwardOnly) {
				controlMode += 8;
			}
		} else {
			//default is Choice and Choice Exit
			controlMode = 3;
		}
		// Boxed because the sequencing bean's control mode setter takes an Integer.
		return new Integer(controlMode);
	}

	/**
	 * Converts a duration Long object to a Double object. 
	 * 
	 * @param duration
	 *            A Long that counts milliseconds of time.
	 * @return The Double object equivalent of the specified duration.
	 */
	private Double convertDurationToDouble(Long duration) {
		Double result = null;
		if (duration != null) {
			// Dividing as a double keeps fractional seconds: 1500 ms becomes 1.5 and 250 ms
			// becomes 0.25. A null duration passes through as null.
			double seconds = duration.doubleValue() / 1000;
			result = new Double(seconds);
		}
		return result;
	}

	/**
	 * Converts a duration Double object to a Long object. 
	 * 
	 * @param duration
	 *            A Double that counts seconds of time.
	 * @return The Long object equivalent of the specified duration.
	 */
	private Long convertDurationToLong(Double duration) {
		Long result = null;
		if (duration != null) {
			// Inverse of convertDurationToDouble, used when reading stored seconds. 1.5 s becomes
			// 1500 ms, and the cast to long truncates toward zero, so 0.0004 s becomes 0 ms.
			double milliseconds = duration.doubleValue() * 1000;
			result = new Long((long) milliseconds);
		}
		return result;
	}

	/**
	 * Converts an XML String representation of a time interval to a Long
	 * representation for the Persistence Module. The string is expected to
	 * have the format:
	 * 
	 * HH:MM:SS.nnnnnnnnnnnn where: HH is the hour count MM is the minute count
	 * SS is the second count nnnnnnnnnnnn is the fractional second (optional)
	 * 
	 * @param timeInterval
	 *            A String with the time interval format.
	 * @return The Long object equivalent of the specified time interval, or
	 *         null if the string cannot be parsed.
	 */
	private Long convertDurationToLong(String timeInterval) {
		Long duration = null;
		if (timeInterval != null) {
			// The text must split into exactly three parts. "1:30" (two parts) and "1:2:3:4" (four
			// parts) both return null rather than throw.
			String[] time = timeInterval.split(":");
			if (time.length == 3) {
				String hours = time[0];
				String minutes = time[1];
				String seconds = time[2];
				try {
					// Every part is parsed as a double, so fractions are accepted in any position,
					// not only in seconds. "01:02:03.5" gives 3600000 + 120000 + 3500 = 3723500
					// ms, and "0.5:00:00" gives 1800000 ms.
					double milliseconds = Double.parseDouble(hours) * 3600000.0
							+ Double.parseDouble(minutes) * 60000.0
							+ Double.parseDouble(seconds) * 1000.0;
					// The cast drops any sub-millisecond fraction, so "00:00:00.0009" becomes 0.
					duration = new Long((long) milliseconds);
				} catch (NumberFormatException ex) {
					// duration stays null
				}
			}
		}
		// Non-numeric or empty parts make parseDouble throw NumberFormatException. The catch
		// swallows it, so the metadata read reports a null learning time instead of failing.
		return duration;
	}

	/**
	 * Converts a Long representation of a time interval to an XML String
	 * representation of a time interval. The resulting string has the format:
	 * 
	 * HH:MM:SS.nnn where: HH is the hour count MM is the minute count
	 * SS is the second count nnn is the fractional second (optional)
	 * 
	 * @param duration
	 *            A Long representing the time interval in milliseconds.
	 * @return A String with the time interval format.
	 */
	private String convertDurationToString(Long duration) {
		String timeInterval = null;
		if (duration != null) {
			// Breaks the millisecond count into hours, minutes, seconds and milliseconds by
			// repeated remainder and division. Each step is skipped once the remainder is zero, so
			// zero leaves every part at 0.
			long time = duration.longValue();
			long milliseconds = 0;
			long seconds = 0;
			long minutes = 0;
			long hours = 0;
			// Worked example: 3723500 gives ms 500 and leaves 3723 s. That gives seconds 3 and
			// leaves 62 min. That gives minutes 2 and hours 1, and the text becomes
			// "01:02:03.500".
			if (time > 0) {
				milliseconds = time % 1000;
				time = (time - milliseconds) / 1000;
			}
			if (time > 0) {
				seconds = time % 60;
				time = (time - seconds) / 60;
			}
			if (time > 0) {
				minutes = time % 60;
				// Hours are not reduced modulo 24, so long durations keep a growing hour count,
				// for example 100 hours prints as "100".
				hours = (time - minutes) / 60;
			}
			StringBuffer sb = new StringBuffer();
			// Two-digit padding in two steps: below 10 adds a leading '0', and below 1 adds a
			// second '0' in place of the value. The result is "00" for 0, "07" for 7, and the
			// plain number from 10 on.
			if (hours < 10) {
				sb.append('0');
			}
			if (hours < 1) {
				sb.append('0');
			} else {
				sb.append(hours);
			}
			sb.append(':');
			if (minutes < 10) {
				sb.append('0');
			}
			if (minutes < 1) {
				sb.append('0');
			} else {
				sb.append(minutes);
			}
			sb.append(':');
			if (seconds < 10) {
				sb.append('0');
			}
			if (seconds < 1) {
				sb.append('0');
			} else {
				sb.append(seconds);
			}
			// A whole number of seconds omits the fraction, so 60000 ms prints as "00:01:00" with
			// no ".000".
			if (milliseconds != 0) {
				sb.append('.');
				// Pads the millisecond fraction to three digits: 5 prints as ".005" and 50 as
				// ".050". The result can then be read back by convertDurationToLong(String) as
				// fractional seconds.
				if (milliseconds < 100) {
					sb.append('0');
				}
				if (milliseconds < 10) {
					sb.append('0');
				}
				if (milliseconds < 1) {
					sb.append('0');
				} else {
					sb.append(milliseconds);
				}
			}
			timeInterval = sb.toString();
		}
		return timeInterval;
	}

	/**
	 * Converts a language String to a Locale object. The language string has
	 * the form:
	 * 
	 * [language code] + [ &quot;_&quot; ] + [country or region] + [ &quot;_&quot; ] + [variant]
	 * 
	 * @param language
	 *            A String with the language parts separated by underscores.
	 * @return The Locale object equivalent of the language String.
	 */
	private Locale convertLanguageToLocale(String language) {
		Locale locale = null;
		// A null or empty language gives a null Locale. retrieveKeywords then substitutes
		// NO_LANGUAGE_DEFINED, while the single-item retrieve methods pass the null on.
		if (language != null && language.length() > 0) {
			// Splits the value that Locale.toString wrote through convertLocaleToString, for
			// example "en_US".
			String[] lang = language.split("_");
			if (lang.length > 0) {
				String country = null;
				StringBuffer variant = null;
				// Position 0 becomes the language and position 1 the country. Every later part is
				// joined back with '_' into the variant, so "en_US_A_B" gives language "en",
				// country "US" and variant "A_B".
				for (int i = 0; i < lang.length; i++) {
					String substr = lang[i];
					switch (i) {
					case 0:
						language = substr;
						break;
					case 1:
						country = substr;
						break;
					default:
						if (variant == null) {
							variant = new StringBuffer(substr);
						} else {
							variant.append('_');
							variant.append(substr);
						}
						break;
					}
				}
				// The richest constructor matching the parts found is used, so "fr" yields a
				// language-only Locale and "fr_CA" a language and country Locale.
				if (variant != null) {
					locale = new Locale(language, country, variant.toString());
				} else if (country != null) {
					locale = new Locale(language, country);
				} else {
					locale = new Locale(language);
				}
			} else {
				// Reached when the text consists only of underscores, which String.split reduces
				// to an empty array. The whole original string is then used as the language.
				locale = new Locale(language);
			}
		}
		return locale;
	}

	/**
	 * Converts a Locale representation of a language to a String representation
	 * as produced by Locale.toString().
	 * 
	 * @param locale
	 *            A Locale representing the language.
	 * @return A String representation of the language, or null if locale is null.
	 */
	private String convertLocaleToString(Locale locale) {
		String language = null;
		if (locale != null) {
			// Writes the Locale.toString form (for example "en_US"), which convertLanguageToLocale
			// splits back on '_'. A null Locale stores a null language column.
			language = locale.toString();
		}
		return language;
	}

	/**
	 * Converts a boolean representation of a rule condition operator to a
	 * String value.
	 * 
	 * @param notOperator
	 *            true for the NOT operator, false for NO-OP.
	 * @return The human readable String representation of the specified rule
	 *         condition operator.
	 */
	private String convertOperator(boolean notOperator) {
		String operator = null;
		// The stored boolean is true only for negation. Every condition read back therefore
		// reports either "not" or "no-op", never null.
		if (notOperator) {
			operator = "not";
		} else {
			operator = "no-op";
		}
		return operator;
	}

	/**
	 * Converts an XML String representation of a rule condition operator to a boolean value.
	 *  
	 * @param operator
	 *            String constants like &quot;no-op&quot;.
	 * @return The boolean value true=NOT, false=NO-OP.
	 * @throws InvalidRequestDocumentException if the specified operator is not recognized.
	 */
	private boolean convertOperator(String operator) throws ActivityTreeRestServiceException {
		boolean conditionOperator = false;
		// Unlike most string converters here, a null operator is accepted and stored as false, the
		// same as "no-op". Only non-null text other than the two names throws.
		if (operator != null) {
			if (operator.equals("no-op")) {
				conditionOperator = false;
			} else if (operator.equals("not")) {
				conditionOperator = true;
			} else {
				throw new InvalidRequestDocumentException();
			}
		}
		return conditionOperator;
	}

	/**
	 * Converts an integer representation of a technical requirement type to a
	 * human readable string.
	 * 
	 * @parameter intValue An integer requirement type value.
	 * @return An XML String representation of the technical requirement type.
	 */
	private String convertRequirementType(int intValue) {
		String requirementType = null;
		// Only 0 and 1 have names. Any other stored type, including the 2 that the String overload
		// stores for a null type, reads back as a null type.
		switch (intValue) {
		case 0:
			requirementType = "operating system";
			break;
		case 1:
			requirementType = "browser";
			break;
		}
		return requirementType;
	}

	/**
	 * Converts an XML String representation of technical requirement type to an integer value.
	 *  
	 * @param requirementType
	 *            String constants like &quot;operating system&quot; or &quot;browser&quot;.
	 * @return An int value of the specified technical requirement type.
	 * @throws InvalidRequestDocumentException if the specified requirementType is not recognized.
	 */
	private int convertRequirementType(String requirementType) throws ActivityTreeRestServiceException {
		// Starts at 2, outside the named range, so a null requirement type is stored as 2 rather
		// than rejected. Unknown non-null text throws before any bean is saved.
		int type = 2;
		if (requirementType != null) {
			if (requirementType.equals("operating system")) {
				type = 0;
			} else if (requirementType.equals("browser")) {
				type = 1;
			} else {
				throw new InvalidRequestDocumentException();
			}
		}
		return type;
	}

	/**
	 * Converts an integer representation of a roll up action to a human
	 * readable string.
	 * 
	 * @parameter intValue An integer roll up
	 *            action.
	 * @return An XML String representation of the roll rule action constant.
	 */
	private String convertRollupRuleAction(int intValue) {
		String action = null;
		// The codes do not follow the order of the names: "not satisfied" is 4 while "completed"
		// is 2 and "incomplete" is 3. This table must stay in step with the String overload below.
		switch (intValue) {
		case 1:
			action = "satisfied";
			break;
		case 4:
			action = "not satisfied";
			break;
		case 2:
			action = "completed";
			break;
		case 3:
			action = "incomplete";
			break;
		}
		return action;
	}

	/**
	 * Converts an XML String representation of a roll up action to an integer
	 * value.
	 *  
	 * @param action
	 *            String constant representations of roll up actions.
	 * @return An int value of the specified roll up action.
	 * @throws InvalidRequestDocumentException if the specified action is not recognized.
	 */
	private int convertRollupRuleAction(String action) throws ActivityTreeRestServiceException {
		// 0 is the unrecognized sentinel. Null and unknown actions both throw, and exact-case
		// matching applies, as in the other converters.
		int intValue = 0;
		if (action != null) {
			if (action.equals("satisfied")) {
				intValue = 1;
			} else if (action.equals("not satisfied")) {
				intValue = 4;
			} else if (action.equals("completed")) {
				intValue = 2;
			} else if (action.equals("incomplete")) {
				intValue = 3;
			}
		}
		if (intValue == 0) {
			throw new InvalidRequestDocumentException();
		}
		return intValue;
	}

	/**
	 * Converts an integer representation of a roll up condition
	 * to a human readable string.
	 * 
	 * @parameter intValue An integer roll up
	 *            condition.
	 * @return An XML String representation of the roll rule condition constant.
	 */
	private String convertRollupRuleCondition(int intValue) {
		String condition = null;
		// Codes 1 to 7 are named. Any other stored code gives a null condition name on read.
		switch (intValue) {
		case 1:
			condition = "satisfied";
			break;
		case 2:
			condition = "objective status known";
			break;
		case 3:
			condition = "objective measure known";
			break;
		case 4:
			condition = "completed";
			break;
		case 5:
			condition = "activity progress known";
			break;
		case 6:
			condition = "attempted";
			break;
		case 7:
			condition = "attempt limit met";
			break;
		}
		return condition;
	}

	/**
	 * Converts an XML String representation of a roll up rule condition to an
	 * integer value.
	 *  
	 * @param condition
	 *            String constant representation of roll up rule conditions.
	 * @return An int value of the specified roll up rule condition.
	 * @throws InvalidRequestDocumentException if the specified condition is not recognized.
	 */
	private int convertRollupRuleCondition(String condition) throws ActivityTreeRestServiceException {
		// Mirrors the int overload one to one, for example "attempted" gives 6. Null or unknown
		// text throws InvalidRequestDocumentException.
		int intValue = 0;
		if (condition != null) {
			if (condition.equals("satisfied")) {
				intValue = 1;
			} else if (condition.equals("objective status known")) {
				intValue = 2;
			} else if (condition.equals("objective measure known")) {
				intValue = 3;
			} else if (condition.equals("completed")) {
				intValue = 4;
			} else if (condition.equals("activity progress known")) {
				intValue = 5;
			} else if (condition.equals("attempted")) {
				intValue = 6;
			} else if (condition.equals("attempt limit met")) {
				intValue = 7;
			}
		}
		if (intValue == 0) {
			throw new InvalidRequestDocumentException();
		}
		return intValue;
	}

	/**
	 * Converts an integer representation of a sequencing rule action to a human
	 * readable string.
	 * 
	 * @parameter intValue An integer sequencing action.
	 * @return An XML String representation of the sequencing rule action constant.
	 */
	private String convertSequencingRuleAction(int intValue) {
		String action = null;
		// Codes 1 to 11 are named, and any other stored value reads back as null.
		switch (intValue) {
		case 1:
			action = "skip";
			break;
		case 2:
			action = "disabled";
			break;
		case 3:
			action = "hidden from choice";
			break;
		case 4:
			action = "stop forward traversal";
			break;
		case 5:
			action = "exit parent";
			break;
		case 6:
			action = "exit all";
			break;
		case 7:
			action = "retry";
			break;
		case 8:
			action = "retry all";
			break;
		case 9:
			action = "continue";
			break;
		case 10:
			action = "previous";
			break;
		case 11:
			action = "exit";
			break;
		}
		return action;
	}

	/**
	 * Converts an XML String representation of a sequencing rule action to an
	 * integer value.
	 *  
	 * @param action
	 *            String constants like &quot;skip&quot; or &quot;disabled&quot;.
	 * @return An int value of the specified sequencing rule action.
	 * @throws InvalidRequestDocumentException if the specified action is not recognized.
	 */
	private int convertSequencingRuleAction(String action) throws ActivityTreeRestServiceException {
		// Exact-match lookup from action name to code, for example "exit parent" gives 5. Keep it
		// in step with the int overload when adding actions.
		int intValue = 0;
		if (action != null) {
			if (action.equals("skip")) {
				intValue = 1;
			} else if (action.equals("disabled")) {
				intValue = 2;
			} else if (action.equals("hidden from choice")) {
				intValue = 3;
			} else if (action.equals("stop forward traversal")) {
				intValue = 4;
			} else if (action.equals("exit parent")) {
				intValue = 5;
			} else if (action.equals("exit all")) {
				intValue = 6;
			} else if (action.equals("retry")) {
				intValue = 7;
			} else if (action.equals("retry all")) {
				intValue = 8;
			} else if (action.equals("continue")) {
				intValue = 9;
			} else if (action.equals("previous")) {
				intValue = 10;
			} else if (action.equals("exit")) {
				intValue = 11;
			}
		}
		if (intValue == 0) {
			throw new InvalidRequestDocumentException();
		}
		return intValue;
	}

	/**
	 * Converts an integer representation of a sequencing rule condition
	 * to a human readable string.
	 * 
	 * @parameter intValue An integer sequencing rule condition.
	 * @return An XML String representation of the sequencing rule condition constant.
	 */
	private String convertSequencingRuleCondition(int intValue) {
		String condition = null;
		// The numbering skips 10 and 11, and "always" is 12. Stored codes 10, 11 or above 12 read
		// back as a null condition.
		switch (intValue) {
		case 1:
			condition = "satisfied";
			break;
		case 2:
			condition = "objective status known";
			break;
		case 3:
			condition = "objective measure known";
			break;
		case 4:
			condition = "objective measure greater than";
			break;
		case 5:
			condition = "objective measure less than";
			break;
		case 6:
			condition = "completed";
			break;
		case 7:
			condition = "activity progress known";
			break;
		case 8:
			condition = "attempted";
			break;
		case 9:
			condition = "attempt limit met";
			break;
		case 12:
			condition = "always";
			break;
		}
		return condition;
	}

	/**
	 * Converts an XML String representation of a sequencing rule condition to an
	 * integer value.
	 *  
	 * @param condition
	 *            String constants like &quot;objective status known&quot; or &quot;always&quot;.
	 * @return An int value of the specified sequencing rule condition.
	 * @throws InvalidRequestDocumentException if the specified condition is not recognized.
	 */
	private int convertSequencingRuleCondition(String condition) throws ActivityTreeRestServiceException {
		// The String overload never produces 10 or 11, so only the named codes can be written
		// through this store.
		int intValue = 0;
		if (condition != null) {
			if (condition.equals("satisfied")) {
				intValue = 1;
			} else if (condition.equals("objective status known")) {
				intValue = 2;
			} else if (condition.equals("objective measure known")) {
				intValue = 3;
			} else if (condition.equals("objective measure greater than")) {
				intValue = 4;
			} else if (condition.equals("objective measure less than")) {
				intValue = 5;
			} else if (condition.equals("completed")) {
				intValue = 6;
			} else if (condition.equals("activity progress known")) {
				intValue = 7;
			} else if (condition.equals("attempted")) {
				intValue = 8;
			} else if (condition.equals("attempt limit met")) {
				intValue = 9;
			} else if (condition.equals("always")) {
				intValue = 12;
			}
		}
		if (intValue == 0) {
			throw new InvalidRequestDocumentException();
		}
		return intValue;
	}

	/**
	 * Converts an XML String representation of a sequencing rule type to an
	 * integer value.
	 * 
	 * @param rollupRuleType
	 *            String constants like &quot;pre-condition&quot; or &quot;exit&quot;.
	 * @return The integer equivalent of the human readable sequencing rule type string.
	 * @throws InvalidRequestDocumentException if the specified rollupRuleType is not recognized.
	 */
	private int convertSequencingRuleType(String rollupRuleType) throws ActivityTreeRestServiceException {
		// -1 is the sentinel here because 0 is a valid code ("pre-condition"). Null and unknown
		// text both throw. Example: "post-condition" gives 2.
		int type = -1;
		if (rollupRuleType != null) {
			if (rollupRuleType.equals("pre-condition")) {
				type = 0;
			} else if (rollupRuleType.equals("exit")) {
				type = 1;
			} else if (rollupRuleType.equals("post-condition")) {
				type = 2;
			}
		}
		if (type == -1) {
			throw new InvalidRequestDocumentException();
		}
		return type;
	}

	/**
	 * Converts an integer representation of a time limit action
	 * to a human readable string.
	 * 
	 * @parameter anInteger An integer time limit action.
	 * @return An XML String representation of the time limit action constant.
	 */
	private String convertTimeLimitAction(Integer anInteger) {
		String timeStr = null;
		// A null stored action and any code outside 0 to 3 both give a null string.
		if (anInteger != null) {
			switch (anInteger.intValue()) {
			case 0:
				timeStr = "exit,message";
				break;
			case 1:
				timeStr = "exit,no message";
				break;
			case 2:
				timeStr = "continue,message";
				break;
			case 3:
				timeStr = "continue,no message";
				break;
			}
		}
		return timeStr;
	}

	/**
	 * Converts an XML String representation of a time limit action to an
	 * integer value.
	 * 
	 * @param timeLimitAction
	 *            String constants like &quot;exit,message&quot;.
	 * @return An int value of the specified time limit action.
	 * @throws InvalidRequestDocumentException if the specified timeLimitAction is not recognized.
	 */
	private int convertTimeLimitAction(String timeLimitAction) throws ActivityTreeRestServiceException {
		// 0 is also the code for "exit,message", so a null input is stored the same as an explicit
		// "exit,message". Only non-null unknown text throws. Matching is exact, including the
		// comma with no space.
		int timeValue = 0;
		if (timeLimitAction != null) {
			if (timeLimitAction.equals("exit,message")) {
				timeValue = 0;
			} else if (timeLimitAction.equals("exit,no message")) {
				timeValue = 1;
			} else if (timeLimitAction.equals("continue,message")) {
				timeValue = 2;
			} else if (timeLimitAction.equals("continue,no message")) {
				timeValue = 3;
			} else {
				throw new InvalidRequestDocumentException();
			}
		}
		return timeValue;
	}

	/**
	 * Converts an XML String representation of tracking to an integer value.
	 *  
	 * @param tracking
	 *            String constants like &quot;standard&quot; or &quot;complete on launch&quot;.
	 * @return An int value of the specified tracking string, or 0 if tracking is null.
	 * @throws InvalidRequestDocumentException if the specified tracking is not recognized.
	 */
	private int convertTracking(String tracking) throws ActivityTreeRestServiceException {
		// A null tracking value is stored as 0. The Integer overload maps 0 back to null, so the
		// round trip keeps it absent. Non-null unknown text throws.
		int intValue = 0;
		if (tracking != null) {
			if (tracking.equals("standard")) {
				intValue = 1;
			} else if (tracking.equals("user sets completion")) {
				intValue = 2;
			} else if (tracking.equals("complete on launch")) {
				intValue = 3;
			} else if (tracking.equals("incomplete on launch")) {
				intValue = 4;
			} else {
				throw new InvalidRequestDocumentException();
			}
		}
		return intValue;
	}

	/**
	 * Converts an integer representation of a request tracking value
	 * to a human readable string.
	 * 
	 * @parameter anInteger An integer tracking value.
	 * @return An XML String representation of the tracking constant.
	 */
	private String convertTracking(Integer anInteger) {
		String tracking = null;
		// Codes 1 to 4 are named. Null, 0 and any other code give a null tracking string.
		if (anInteger != null) {
			switch (anInteger.intValue()) {
			case 1:
				tracking = "standard";
				break;
			case 2:
				tracking = "user sets completion";
				break;
			case 3:
				tracking = "complete on launch";
				break;
			case 4:
				tracking = "incomplete on launch";
				break;
			}
		}
		return tracking;
	}
	
    /**
     * Creates an annotation for the meta data referenced by the specified tree node. 
     * 
     * @param treeNodeOid The meta data tree node OID.
     * @param resource The annotation to create.
     * 
     * @throws InvalidServiceUriException {@link InvalidServiceUriException} if the tree node is not found.
     * 
     * @throws ResourceStoreException if a data store exception occurs.
     */
	public void createAnnotation(String treeNodeOid, AnnotationResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			// Annotation rows belong to the metadata item, not to the tree node. The node is
			// loaded only to learn its REF_OID, which becomes the annotation's METADATA_OID.
			MetaDataTreeNodeBean treeNodeBean = (MetaDataTreeNodeBean) pm.findByKey((metaDataTreeNodeBeanClass == null) ? (metaDataTreeNodeBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTreeNodeBean")) : metaDataTreeNodeBeanClass, treeNodeOid);
			if (treeNodeBean != null) {
				MetaDataAnnotationBean bean = new MetaDataAnnotationBean();
				bean.setMetadataOid(treeNodeBean.getRefOid());
				bean.setAnnDescription(resource.getAnnotation());
				bean.setAnnPerson(resource.getPerson());
				bean.setAnnDate(resource.getDate());
				// Only the bean is saved. Annotation changes, like contributor, keyword, language
				// and requirement changes, do not call updateCache.
				pm.saveObject(bean);
			} else {
				// A missing node raises InvalidServiceUriException. It is thrown inside the try
				// but is neither a MappingException nor an SQLException, so it propagates
				// unchanged to the caller.
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
	}

    public void createContributor(String treeNodeOid, ContributorResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			// Same node-to-metadata step as createAnnotation: the contributor is attached to the
			// node's REF_OID.
			MetaDataTreeNodeBean treeNodeBean = (MetaDataTreeNodeBean) pm.findByKey((metaDataTreeNodeBeanClass == null) ? (metaDataTreeNodeBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTreeNodeBean")) : metaDataTreeNodeBeanClass, treeNodeOid);
			if (treeNodeBean != null) {
				MetaDataContributorBean bean = new MetaDataContributorBean();
				bean.setMetadataOid(treeNodeBean.getRefOid());
				bean.setContribRole(resource.getRole());
				bean.setContribDate(resource.getDate());
				bean.setContribCEntity(resource.getContributor());
				// The contributor language is always cleared, and updateContributor does the same,
				// so contributors are stored without a language.
				bean.setLang(null);
				pm.saveObject(bean);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void createKeyword(String treeNodeOid, KeywordResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			MetaDataTreeNodeBean treeNodeBean = (MetaDataTreeNodeBean) pm.findByKey((metaDataTreeNodeBeanClass == null) ? (metaDataTreeNodeBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTreeNodeBean")) : metaDataTreeNodeBeanClass, treeNodeOid);
			if (treeNodeBean != null) {
				MetaDataKeywordBean bean = new MetaDataKeywordBean();
				bean.setMetadataOid(treeNodeBean.getRefOid());
				// The Locale is stored in its toString form. A null Locale stores a null LANG,
				// which retrieveKeywords later reports as NO_LANGUAGE_DEFINED.
				bean.setLang(convertLocaleToString(resource.getLanguage()));
				bean.setKeyword(resource.getKeyword());
				pm.saveObject(bean);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void createLanguage(String treeNodeOid, LanguageResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			// A language row records only the metadata OID and the language string. The node
			// lookup supplies that metadata OID.
			MetaDataTreeNodeBean treeNodeBean = (MetaDataTreeNodeBean) pm.findByKey((metaDataTreeNodeBeanClass == null) ? (metaDataTreeNodeBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTreeNodeBean")) : metaDataTreeNodeBeanClass, treeNodeOid);
			if (treeNodeBean != null) {
				MetaDataLangBean bean = new MetaDataLangBean();
				bean.setMetadataOid(treeNodeBean.getRefOid());
				bean.setLang(convertLocaleToString(resource.getLanguage()));
				pm.saveObject(bean);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void createObjective(String metadataTreeOid, ObjectiveResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			ObjectiveBean bean = new ObjectiveBean();
			// The tree OID is stored on the objective without checking that such a tree exists. No
			// check is made for an objective with the same identifier in this tree.
			bean.setMetadataTreeOid(metadataTreeOid);
			bean.setObjId(resource.getIdentifier());
			bean.setIsPrimary(resource.isPrimary());
			// Boxed because the bean keeps satisfied-by-measure as a Boolean. retrieveObjective
			// maps a null stored value back to false.
			bean.setSatisfiedByMeasure(new Boolean(resource.getSatisfiedByMeasure()));
			bean.setMinSatisfiedMeasure(resource.getMinimumSatisfiedMeasure());
			// After the save, updateCache(metadataTreeOid, false) expires the cached tree so the
			// new objective appears on the next load. The offering cache is left as is.
			pm.saveObject(bean);
			
			//Update the tree cache
			updateCache(metadataTreeOid, false);
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void createObjectiveMap(String metadataTreeOid, String objectiveOid, ObjectiveMapResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			ObjectiveMapBean bean = new ObjectiveMapBean();
			// The global identifier is resolved with a null tree OID, so it matches only global
			// objectives. If none exists, findObjectiveId inserts one first. A null global
			// identifier yields a null global OID on the map.
			String globalObjectiveOid = findObjectiveId(resource.getGlobalIdentifier(), null);
			// The local objective OID comes straight from the caller and is not looked up before
			// saving.
			bean.setLocalObjectiveOid(objectiveOid);
			bean.setGlobalObjectiveOid(globalObjectiveOid);
			bean.setMapSatisfiedStatus(resource.getMapSatisfiedStatus());
			bean.setMapNormalizedMeasure(resource.getMapNormalizedMeasure());
			pm.saveObject(bean);
			
			//Update the tree cache
			updateCache(metadataTreeOid, false);
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void createObjectiveText(String metadataTreeOid, String objectiveOid, ObjectiveTextResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			ObjectiveTextBean bean = new ObjectiveTextBean();
			bean.setObjectiveOid(objectiveOid);
			// Each text row carries its own language. A Locale becomes its toString form, and a
			// null Locale becomes a null language.
			bean.setLang(convertLocaleToString(resource.getLanguage()));
			bean.setName(resource.getTitle());
			bean.setDescription(resource.getDescription());
			pm.saveObject(bean);
			
			//Update the tree cache
			updateCache(metadataTreeOid, false);
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void createRequirement(String treeNodeOid, RequirementResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			MetaDataTreeNodeBean treeNodeBean = (MetaDataTreeNodeBean) pm.findByKey((metaDataTreeNodeBeanClass == null) ? (metaDataTreeNodeBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTreeNodeBean")) : metaDataTreeNodeBeanClass, treeNodeOid);
			if (treeNodeBean != null) {
				TechnicalRequirementBean bean = new TechnicalRequirementBean();
				bean.setMetadataOid(treeNodeBean.getRefOid());
				// The type is converted before the bean is saved, so an unrecognized type throws
				// InvalidRequestDocumentException and nothing is written.
				bean.setReqType(convertRequirementType(resource.getType()));
				bean.setReqMinVersion(resource.getMinimumVersion());
				bean.setReqMaxVersion(resource.getMaximumVersion());
				bean.setReqName(resource.getRequirement());
				pm.saveObject(bean);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void createRollupRule(String treeNodeOid, RollupRuleResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			// findSequencing inserts an empty sequencing row when the node has none. Creating the
			// first rule thus also creates the node's sequencing row. A null result means more
			// than one sequencing row exists, and this is reported as an invalid URI.
			SequencingBean sequencingBean = findSequencing(treeNodeOid);
			if (sequencingBean != null) {
				RollupRuleBean bean = new RollupRuleBean();
				bean.setSequencingOid(sequencingBean.getOid());
				// All three converters run before saveObject. A bad action, combination or child
				// set throws and saves no rule, although a sequencing row just created by
				// findSequencing remains.
				bean.setRollupAction(convertRollupRuleAction(resource.getAction()));
				bean.setConditionCombination(convertConditionCombination(resource.getConditionCombination()));
				bean.setChildActivitySet(convertChildActivitySet(resource.getChildActivitySet()));
				// Minimum count and percent are stored whatever the child activity set is. The
				// retrieve methods expose each one only when the matching "at least" set is
				// chosen.
				bean.setMinimumCount(resource.getMinimumCount());
				bean.setMinimumPercent(resource.getMinimumPercent());
				pm.saveObject(bean);
				
				//Update the tree cache
				updateCache(treeNodeOid, false);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void createRollupRuleCondition(String treeNodeOid, String rollupRuleOid, RollupRuleConditionResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			RollupRuleConditionBean bean = new RollupRuleConditionBean();
			// The parent rule OID is taken from the caller as given. The condition text must be
			// recognized, while a null operator is stored as no-op.
			bean.setRollupRuleOid(rollupRuleOid);
			bean.setCondition(convertRollupRuleCondition(resource.getCondition()));
			bean.setOperator(convertOperator(resource.getOperator()));
			pm.saveObject(bean);
			
			//Update the tree cache
			updateCache(treeNodeOid, false);
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void createSequencingRule(String treeNodeOid, SequencingRuleResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			SequencingBean sequencingBean = findSequencing(treeNodeOid);
			if (sequencingBean != null) {
				SequencingRuleBean bean = new SequencingRuleBean();
				bean.setSequencingOid(sequencingBean.getOid());
				// The evaluation order is copied unchanged. retrieveSequencingRules sorts rules by
				// type and then by this value.
				bean.setEvaluationOrder(resource.getEvaluationOrder());
				bean.setRuleType(convertSequencingRuleType(resource.getType()));
				bean.setRuleAction(convertSequencingRuleAction(resource.getAction()));
				bean.setConditionCombination(convertConditionCombination(resource.getConditionCombination()));
				pm.saveObject(bean);
				
				//Update the tree cache
				updateCache(treeNodeOid, false);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void createSequencingRuleCondition(String treeNodeOid, String sequencingRuleOid, SequencingRuleConditionResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			// The condition's objective is resolved within the tree identified by treeNodeOid. A
			// missing objective with that identifier is inserted as a side effect, even if a
			// converter below then throws. A null identifier leaves the condition without an
			// objective, and it is then read back as the tree's primary objective.
			String objectiveOid = findObjectiveId(resource.getObjectiveIdentifier(), treeNodeOid);
			SequencingRuleConditionBean bean = new SequencingRuleConditionBean();
			bean.setSequencingRuleOid(sequencingRuleOid);
			bean.setCondition(convertSequencingRuleCondition(resource.getCondition()));
			bean.setOperator(convertOperator(resource.getOperator()));
			bean.setObjectiveOid(objectiveOid);
			bean.setMeasureThreshold(resource.getMeasureThreshold());
			pm.saveObject(bean);
			
			//Update the tree cache
			updateCache(treeNodeOid, false);
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void createText(String treeNodeOid, TextResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			MetaDataTreeNodeBean treeNodeBean = (MetaDataTreeNodeBean) pm.findByKey((metaDataTreeNodeBeanClass == null) ? (metaDataTreeNodeBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTreeNodeBean")) : metaDataTreeNodeBeanClass, treeNodeOid);
			if (treeNodeBean != null) {
				MetaDataTextBean bean = new MetaDataTextBean();
				// Text rows hang off the node's metadata item. Unlike the other metadata children,
				// text creation also expires the tree cache.
				bean.setMetadataOid(treeNodeBean.getRefOid());
				bean.setLang(convertLocaleToString(resource.getLanguage()));
				bean.setTitle(resource.getTitle());
				bean.setDescription(resource.getDescription());
				bean.setTechInstallRemarks(resource.getInstallRemarks());
				bean.setTechOtherplatformReqs(resource.getOtherPlatformRequirements());
				pm.saveObject(bean);

				//Update the tree cache
				updateCache(treeNodeOid, false);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void deleteAnnotation(String treeNodeOid, String annotationOid) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			// Removes the annotation by its own OID. The tree node argument does not take part in
			// the delete, and no cache is expired.
			pm.deleteByOID((metaDataAnnotationBeanClass == null) ? (metaDataAnnotationBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataAnnotationBean")) : metaDataAnnotationBeanClass, annotationOid);
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void deleteContributor(String treeNodeOid, String contributorOid) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			// Deletes the contributor row by its OID alone. Nothing else is touched.
			pm.deleteByOID((metaDataContributorBeanClass == null) ? (metaDataContributorBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataContributorBean")) : metaDataContributorBeanClass, contributorOid);
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void deleteKeyword(String treeNodeOid, String keywordOid) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			// Keyword rows are deleted directly by OID. The tree cache is not expired.
			pm.deleteByOID((metaDataKeywordBeanClass == null) ? (metaDataKeywordBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataKeywordBean")) : metaDataKeywordBeanClass, keywordOid);
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void deleteLanguage(String treeNodeOid, String langOid) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			// Removes one language row by OID. The tree node argument is not consulted.
			pm.deleteByOID((metaDataLangBeanClass == null) ? (metaDataLangBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataLangBean")) : metaDataLangBeanClass, langOid);
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void deleteObjective(String metadataTreeOid, String objectiveOid) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			// Delete local objective maps
			TableInfo tiObjectiveMap = pm.getTableInfo((objectiveMapBeanClass == null) ? (objectiveMapBeanClass = classForName("com.ibm.workplace.elearn.model.ObjectiveMapBean")) : objectiveMapBeanClass);
			Criteria criteria = new Criteria();
			criteria.addElement(tiObjectiveMap.getColumn("LOCAL_OBJECTIVE_OID"), "=", objectiveOid);
			pm.deleteObjects(tiObjectiveMap, criteria); //this just deletes maps, not the global objectives.
			
			// Delete local objective texts
			TableInfo tiObjectiveText = pm.getTableInfo((objectiveTextBeanClass == null) ? (objectiveTextBeanClass = classForName("com.ibm.workplace.elearn.model.ObjectiveTextBean")) : objectiveTextBeanClass);
			Criteria textCriteria = new Criteria();
			textCriteria.addElement(tiObjectiveText.getColumn("OBJECTIVE_OID"), "=", objectiveOid);
			// After the maps and texts, the objective row is deleted by OID and the tree cache is
			// expired. Global objectives reached through the deleted maps are kept.
			pm.deleteObjects(tiObjectiveText, textCriteria);

			// Delete objective
			pm.deleteByOID((objectiveBeanClass == null) ? (objectiveBeanClass = classForName("com.ibm.workplace.elearn.model.ObjectiveBean")) : objectiveBeanClass, objectiveOid);
			
			//Update the tree cache
			updateCache(metadataTreeOid, false);
        } catch (MappingException e) {
            throw new ResourceStoreException(e);
        } catch (SQLException e) {
            throw new ResourceStoreException(e);
        }
    }

    public void deleteObjectiveMap(String metadataTreeOid, String objectiveOid, String mapOid) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			// Only the map row goes. Its local and global objectives stay.
			pm.deleteByOID((objectiveMapBeanClass == null) ? (objectiveMapBeanClass = classForName("com.ibm.workplace.elearn.model.ObjectiveMapBean")) : objectiveMapBeanClass, mapOid);
			
			//Update the tree cache
			updateCache(metadataTreeOid, false);
        } catch (MappingException e) {
            throw new ResourceStoreException(e);
        } catch (SQLException e) {
            throw new ResourceStoreException(e);
        }
    }

    public void deleteObjectiveText(String metadataTreeOid, String objectiveOid, String textOid) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			// Deletes one text of the objective by OID and then expires the tree cache.
			pm.deleteByOID((objectiveTextBeanClass == null) ? (objectiveTextBeanClass = classForName("com.ibm.workplace.elearn.model.ObjectiveTextBean")) : objectiveTextBeanClass, textOid);
			
			//Update the tree cache
			updateCache(metadataTreeOid, false);
        } catch (MappingException e) {
            throw new ResourceStoreException(e);
        } catch (SQLException e) {
            throw new ResourceStoreException(e);
        }
    }

    public void deleteRequirement(String treeNodeOid, String requirementOid) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			// Deletes the requirement by OID without expiring any cache.
			pm.deleteByOID((technicalRequirementBeanClass == null) ? (technicalRequirementBeanClass = classForName("com.ibm.workplace.elearn.model.TechnicalRequirementBean")) : technicalRequirementBeanClass, requirementOid);
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void deleteRollupRule(String metadataTreeOid, String rollupRuleOid) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			//Delete the rollup rule conditions
			TableInfo tiRollupRuleCondition = pm.getTableInfo((rollupRuleConditionBeanClass == null) ? (rollupRuleConditionBeanClass = classForName("com.ibm.workplace.elearn.model.RollupRuleConditionBean")) : rollupRuleConditionBeanClass);
			// Conditions are removed first through their ROLLUP_RULE_OID, then the rule itself, so
			// no condition outlives its rule.
			Criteria criteria = new Criteria();
			criteria.addElement(tiRollupRuleCondition.getColumn("ROLLUP_RULE_OID"), "=", rollupRuleOid);
			pm.deleteObjects(tiRollupRuleCondition, criteria);
			
			//Delete the rollup rule
			pm.deleteByOID((rollupRuleBeanClass == null) ? (rollupRuleBeanClass = classForName("com.ibm.workplace.elearn.model.RollupRuleBean")) : rollupRuleBeanClass, rollupRuleOid);
			
			//Update the tree cache
			updateCache(metadataTreeOid, false);
        } catch (MappingException e) {
            throw new ResourceStoreException(e);
        } catch (SQLException e) {
            throw new ResourceStoreException(e);
        }
    }

    public void deleteRollupRuleCondition(String metadataTreeOid, String rollupRuleOid, String conditionOid) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			// Deletes one condition. The rule and its other conditions stay, and the tree cache is
			// expired.
			pm.deleteByOID((rollupRuleConditionBeanClass == null) ? (rollupRuleConditionBeanClass = classForName("com.ibm.workplace.elearn.model.RollupRuleConditionBean")) : rollupRuleConditionBeanClass, conditionOid);
			
			//Update the tree cache
			updateCache(metadataTreeOid, false);
        } catch (MappingException e) {
            throw new ResourceStoreException(e);
        } catch (SQLException e) {
            throw new ResourceStoreException(e);
        }
    }

    public void deleteSequencingRule(String metadataTreeOid, String ruleOid) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			//Delete the sequencing rule conditions
			TableInfo tiSequencingRuleCondition = pm.getTableInfo((sequencingRuleConditionBeanClass == null) ? (sequencingRuleConditionBeanClass = classForName("com.ibm.workplace.elearn.model.SequencingRuleConditionBean")) : sequencingRuleConditionBeanClass);
			// Same order as deleteRollupRule: the rule's conditions first, matched on
			// SEQUENCING_RULE_OID, then the rule by OID.
			Criteria criteria = new Criteria();
			criteria.addElement(tiSequencingRuleCondition.getColumn("SEQUENCING_RULE_OID"), "=", ruleOid);
			pm.deleteObjects(tiSequencingRuleCondition, criteria);
			
			//Delete the sequencing rule
			pm.deleteByOID((sequencingRuleBeanClass == null) ? (sequencingRuleBeanClass = classForName("com.ibm.workplace.elearn.model.SequencingRuleBean")) : sequencingRuleBeanClass, ruleOid);
			
			//Update the tree cache
			updateCache(metadataTreeOid, false);
        } catch (MappingException e) {
            throw new ResourceStoreException(e);
        } catch (SQLException e) {
            throw new ResourceStoreException(e);
        }
    }

    public void deleteSequencingRuleCondition(String metadataTreeOid, String ruleOid, String conditionOid) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			// Removes a single sequencing rule condition by OID and then expires the tree cache.
			pm.deleteByOID((sequencingRuleConditionBeanClass == null) ? (sequencingRuleConditionBeanClass = classForName("com.ibm.workplace.elearn.model.SequencingRuleConditionBean")) : sequencingRuleConditionBeanClass, conditionOid);
			
			//Update the tree cache
			updateCache(metadataTreeOid, false);
        } catch (MappingException e) {
            throw new ResourceStoreException(e);
        } catch (SQLException e) {
            throw new ResourceStoreException(e);
        }
    }

    public void deleteText(String metadataTreeOid, String textOid) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			// Deletes the text row by OID. The first argument is used only to find which cached
			// tree to expire.
			pm.deleteByOID((metaDataTextBeanClass == null) ? (metaDataTextBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTextBean")) : metaDataTextBeanClass, textOid);
			
			//Update the tree cache
			updateCache(metadataTreeOid, false);
        } catch (MappingException e) {
            throw new ResourceStoreException(e);
        } catch (SQLException e) {
            throw new ResourceStoreException(e);
        }
    }

	/**
	 * Finds all of the direct child activities for the specified parent
	 * activity OID.
	 * 
	 * @param parentOid
	 *            The tree node meta data OID of the parent activity.
	 * @return A java.util.list of {@link ActivityResource} objects or null if no child tree nodes
	 *         exist.
	 */
	private static List findChildActivities(String parentOid) throws ActivityTreeRestServiceException {
		List children = null;
		try {
			// The tree manager is obtained for the metadata tree node bean class and gives the
			// direct children of the node.
			TreeManagerFactory treeManagerFactory = (TreeManagerFactory) ServiceLocator.getService(TreeManagerFactory.SERVICE_NAME);
			List treeNodeList = treeManagerFactory.getTreeManager((metaDataTreeNodeBeanClass == null) ? (metaDataTreeNodeBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTreeNodeBean")) : metaDataTreeNodeBeanClass).getImmediateChildren(parentOid);
			if (treeNodeList != null && !treeNodeList.isEmpty()) {
				children = new ArrayList(treeNodeList.size());
				// All children's REF_OIDs are collected so their metadata can be loaded in one
				// batch call instead of one query per child.
				List refOids = new ArrayList(treeNodeList.size());
				for (Iterator i = treeNodeList.iterator(); i.hasNext();) {
					MetaDataTreeNodeBean treeNode = (MetaDataTreeNodeBean) i.next();
					refOids.add(treeNode.getRefOid());
				}
				// The metadata manager is looked up by its class-name string rather than a
				// SERVICE_NAME constant.
				MetaDataMgr metaDataManager = (MetaDataMgr) ServiceLocator.getService("com.ibm.workplace.elearn.manager.MetaDataMgr");
	            List metaDataList = metaDataManager.findAllMetaDataByOids(refOids);
	            if (metaDataList != null && !metaDataList.isEmpty()) {
	                // Outer loop runs over metadata and the inner loop over child nodes, so the
	                // result follows the metadata list's order. A child whose metadata is missing
	                // is left out. Two children sharing one metadata item both appear, each with
	                // its own node OID.
	                for (Iterator i = metaDataList.iterator(); i.hasNext();) {
	                	//Match meta data oids to tree node ref oids
	                	MetaDataBean metaData = (MetaDataBean) i.next();
	                	String activityTitle = metaData.getItemTitle();
	                	String refOid = metaData.getOid();
	                    for (Iterator j = treeNodeList.iterator(); j.hasNext();) {
	                    	MetaDataTreeNodeBean treeNode = (MetaDataTreeNodeBean) j.next();
	                    	if (refOid.equals(treeNode.getRefOid())) {
	                    		children.add(new ActivityResource(treeNode.getOid(), activityTitle));
	                    	}
	                    }
	                }
	            }
			}
		} catch (ServiceException e) {
			throw new ResourceStoreException(e);
		} catch (TreeManagerException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		}
		// Null when the node has no children. If children exist but no metadata is found, the
		// result is an empty list instead.
		return children;
	}

	private String findPrimaryObjectiveIdentifier(String metadataTreeOid)
			throws MappingException, SQLException {
		// Returns the identifier of the tree's primary objective, or null when none is flagged. It
		// is used to fill in the objective of rule conditions that have no objective OID.
		PersistenceModule pm = PMSettings.getPersistenceModule();
		TableInfo tiObjective = pm.getTableInfo((objectiveBeanClass == null) ? (objectiveBeanClass = classForName("com.ibm.workplace.elearn.model.ObjectiveBean")) : objectiveBeanClass);
		SQLQuery query = new SQLQuery();
		query.addSelect(tiObjective.getColumn("OBJ_ID"));
		Criteria criteria = new Criteria();
		criteria.addElement(tiObjective.getColumn("METADATA_TREE_OID"), "=", metadataTreeOid);
		criteria.addElement(tiObjective.getColumn("IS_PRIMARY"), "=", true);
		query.setCriteria(criteria);
		// Ordering by OID makes the choice repeatable when several objectives of the tree are
		// flagged primary, because only the first row is read.
		query.addOrderBy(tiObjective.getColumn("OID"));
		ValueList vl = pm.getListOfValues(query);
		String result = null;
		if (vl != null && vl.next()) {
			result = vl.getString("OBJ_ID");
		}
		return result;
	}

	/**
	 * Maps a readable objective identifier to its OID: null for a null identifier, the first
	 * matching row's OID if one exists, and otherwise the OID of a newly inserted objective.
	 */
	private String findObjectiveId(String objectiveIdentifier, String metadataTreeOid) throws MappingException, SQLException {
		String objectiveOid = null;
		if (objectiveIdentifier != null) {
			SQLQuery query = buildObjectiveQuery(objectiveIdentifier, metadataTreeOid);
			PersistenceModule pm = PMSettings.getPersistenceModule();
			ValueList vl = pm.getListOfValues(query);
			// When several objectives share the identifier in the same scope, only the first row
			// returned is used.
			if (vl != null && vl.next()) {
				objectiveOid = vl.getString("OID");
			} else {
				// No matching objective yet; create it
				ObjectiveBean bean = new ObjectiveBean();
				// The new objective gets only its scope and identifier. A null tree OID makes it
				// global, which is how createObjectiveMap and updateObjectiveMap create missing
				// global objectives.
				bean.setMetadataTreeOid(metadataTreeOid);
				bean.setObjId(objectiveIdentifier);
				pm.saveObject(bean);
				// The new OID is read from the bean after saveObject, since the bean was built
				// without one.
				objectiveOid = bean.getOid();
			}
		}
		return objectiveOid;
	}

	/**
	 * Finds the parent activity for the specified activity OID. If the
	 * specified activity OID is a root activity, null is returned.
	 * 
	 * @param oid
	 *            The tree node meta data OID of the activity.
	 * @return An {@link ActivityResource} representation of the parent activity
	 *         or null if there is no parent for the specified activity.
	 */
	private static ActivityResource findParentActivity(String oid) throws ActivityTreeRestServiceException {
		ActivityResource parent = null;
		try {
			TreeManagerFactory treeManagerFactory = (TreeManagerFactory) ServiceLocator.getService(TreeManagerFactory.SERVICE_NAME);
			// getParent returns null for a root node, and the method then returns null.
			TreeNode result = treeManagerFactory.getTreeManager((metaDataTreeNodeBeanClass == null) ? (metaDataTreeNodeBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTreeNodeBean")) : metaDataTreeNodeBeanClass).getParent(oid);
			if (result != null) {
				MetaDataMgr metaDataManager = (MetaDataMgr) ServiceLocator.getService("com.ibm.workplace.elearn.manager.MetaDataMgr");
				// The parent's title comes from the metadata its node references, matching how
				// child activity titles are obtained.
				MetaDataBean metaDataBean = metaDataManager.findMetaDataByOid(result.getRefOid());
				parent = new ActivityResource(result.getOid(),
						metaDataBean.getItemTitle());
			}
		} catch (ServiceException e) {
			throw new ResourceStoreException(e);
		} catch (TreeManagerException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		}
		return parent;
	}

	/**
	 * Finds the sequencing object for the specified meta data tree node OID.
	 * If the specified meta data tree node OID has no sequencing object, a new
	 * sequencing object is created and saved, then returned.
	 * 
	 * @param treeNodeOid
	 *            A meta data tree node OID.
	 * @return The sequencing object matching the specified meta data
	 *         tree node OID, or null if more than one match is found.
	 * @throws SQLException
	 * @throws MappingException
	 */
	private SequencingBean findSequencing(String treeNodeOid)
			throws MappingException, SQLException {
		SequencingBean result = null;
		SQLQuery query = buildSequencingQuery(treeNodeOid);
		PersistenceModule pm = PMSettings.getPersistenceModule();
		// All sequencing rows of the node are loaded as beans, so the count decides which case
		// applies.
		List sequencingList = pm.getListOfObjects((sequencingBeanClass == null) ? (sequencingBeanClass = classForName("com.ibm.workplace.elearn.model.SequencingBean")) : sequencingBeanClass, query);
		// No row yet: an empty sequencing bean holding only the node OID is saved and returned, so
		// callers always have a row to attach rules and settings to.
		if (sequencingList.size() == 0) {
			// Create the sequencing object
			result = new SequencingBean();
			result.setRefOid(treeNodeOid);
			pm.saveObject(result);
		} else if (sequencingList.size() == 1) {
			// Found the unique sequencing object
			result = (SequencingBean) sequencingList.get(0);
		}
		return result;
	}

	private boolean isChoiceModeSet(int controlMode) {
		// Bit tests on the mask built by convertControlMode. With mode 5, choice and flow are set
		// while choice exit and forward only are not.
		return ((controlMode & 1) != 0);
	}

	private boolean isChoiceExitModeSet(int controlMode) {
		return ((controlMode & 2) != 0);
	}

	private boolean isFlowModeSet(int controlMode) {
		return ((controlMode & 4) != 0);
	}

	private boolean isForwardOnlyModeSet(int controlMode) {
		return ((controlMode & 8) != 0);
	}

	/**
	 * Gets an activity resource for the specified activity OID.
	 * 
	 * @param oid
	 *            The tree node meta data OID of the activity.
	 * @return An {@link ActivityResource} representation for
	 *         the meta data tree node matching the OID.
	 * @throws InvalidServiceUriException if no such activity is found.
	 */
	public ActivityResource retrieveActivity(String oid) throws ActivityTreeRestServiceException {
		ActivityResource result = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			TableInfo tiTreeNode = pm.getTableInfo((metaDataTreeNodeBeanClass == null) ? (metaDataTreeNodeBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTreeNodeBean")) : metaDataTreeNodeBeanClass);
			TableInfo tiMetadata = pm.getTableInfo((metaDataBeanClass == null) ? (metaDataBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataBean")) : metaDataBeanClass);
			Criteria criteria = new Criteria();
			// Links the node's REF_OID to the metadata OID, so the node's title can be read in the
			// same query.
			criteria.addElement(tiTreeNode.getColumn("REF_OID"), tiMetadata.getColumn("OID"));
			criteria.addElement(tiTreeNode.getColumn("OID"), "=", oid);
			SQLQuery query = new SQLQuery(criteria);
			query.addSelect(tiTreeNode.getColumn("OID"));
			query.addSelect(tiMetadata.getColumn("ITEM_TITLE"));
			ValueList list = pm.getListOfValues(query);
			// A missing node yields no row and an InvalidServiceUriException. Otherwise the
			// resource is built from the node OID and the metadata title.
			if (list != null && list.next()) {
				result = new ActivityResource(list.getString("OID"), list.getString("ITEM_TITLE"));
				// Parent and children come from the tree manager rather than this query. Their
				// failures are already wrapped as ResourceStoreException by the helper methods.
				ActivityResource parent = findParentActivity(oid);
				result.setParent(parent);
				List children = findChildActivities(oid);
				// findChildActivities returns null for a leaf, and the null check leaves the
				// resource with no children.
				if (children != null) {
					for (Iterator i = children.iterator(); i.hasNext();) {
						result.addChild((ActivityResource) i.next());
					}
				}
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return result;
	}

    public AnnotationResource retrieveAnnotation(String treeNodeOid, String annotationOid) throws ActivityTreeRestServiceException {
    	AnnotationResource resource = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			MetaDataAnnotationBean bean = (MetaDataAnnotationBean) pm.findByKey((metaDataAnnotationBeanClass == null) ? (metaDataAnnotationBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataAnnotationBean")) : metaDataAnnotationBeanClass, annotationOid);
			if (bean != null) {
				// The annotation is found by its own OID. The tree node OID is only copied into
				// the resource, and the language is always the placeholder.
				resource = new AnnotationResource(treeNodeOid, annotationOid, NO_LANGUAGE_DEFINED, bean.getAnnDescription());
				resource.setPerson(bean.getAnnPerson());
				resource.setDate(bean.getAnnDate());
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return resource;
    }

    public AnnotationResource[] retrieveAnnotations(String treeNodeOid) throws ActivityTreeRestServiceException {
    	AnnotationResource[] result = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			TableInfo tiTreeNode = pm.getTableInfo((metaDataTreeNodeBeanClass == null) ? (metaDataTreeNodeBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTreeNodeBean")) : metaDataTreeNodeBeanClass);
			TableInfo tiMetadata = pm.getTableInfo((metaDataBeanClass == null) ? (metaDataBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataBean")) : metaDataBeanClass);
			TableInfo tiAnnotation = pm.getTableInfo((metaDataAnnotationBeanClass == null) ? (metaDataAnnotationBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataAnnotationBean")) : metaDataAnnotationBeanClass);
			Criteria criteria = new Criteria();
			// Three-table join: the node gives its REF_OID, which is the metadata OID, and each
			// annotation points at that metadata OID.
			criteria.addElement(tiAnnotation.getColumn("METADATA_OID"), tiMetadata.getColumn("OID"));
			criteria.addElement(tiMetadata.getColumn("OID"), tiTreeNode.getColumn("REF_OID"));
			criteria.addElement(tiTreeNode.getColumn("OID"), "=", treeNodeOid);
			SQLQuery query = new SQLQuery(criteria);
			query.addSelect(tiAnnotation);
			// Newest annotation first.
			query.addOrderByDescending(tiAnnotation.getColumn("ANN_DATE"));
			ValueList list = pm.getListOfValues(query);
			// The row count sizes the array before the loop. No rows gives a null array instead of
			// an empty one.
			if (list != null && list.size() > 0) {
				result = new AnnotationResource[list.size()];
				int i = 0;
				while (list.next()) {
					result[i] = new AnnotationResource(treeNodeOid, list.getString("OID"), NO_LANGUAGE_DEFINED, list.getString("ANN_DESCRIPTION"));
					result[i].setPerson(list.getString("ANN_PERSON"));
					// The date column comes back as a generic object and is cast to
					// java.util.Date.
					result[i].setDate((Date)list.getObject("ANN_DATE"));
					i++;
				}
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return result;
    }

    public ContributorResource retrieveContributor(String treeNodeOid, String contributorOid) throws ActivityTreeRestServiceException {
    	ContributorResource resource = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			MetaDataContributorBean bean = (MetaDataContributorBean) pm.findByKey((metaDataContributorBeanClass == null) ? (metaDataContributorBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataContributorBean")) : metaDataContributorBeanClass, contributorOid);
			if (bean != null) {
				// Only the contributor's OID is used in the lookup. The node OID is echoed into
				// the resource.
				resource = new ContributorResource(treeNodeOid, contributorOid, bean.getContribCEntity());
				resource.setRole(bean.getContribRole());
				resource.setDate(bean.getContribDate());
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return resource;
    }

    public ContributorResource[] retrieveContributors(String treeNodeOid) throws ActivityTreeRestServiceException {
    	ContributorResource[] result = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			TableInfo tiTreeNode = pm.getTableInfo((metaDataTreeNodeBeanClass == null) ? (metaDataTreeNodeBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTreeNodeBean")) : metaDataTreeNodeBeanClass);
			TableInfo tiMetadata = pm.getTableInfo((metaDataBeanClass == null) ? (metaDataBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataBean")) : metaDataBeanClass);
			TableInfo tiContributor = pm.getTableInfo((metaDataContributorBeanClass == null) ? (metaDataContributorBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataContributorBean")) : metaDataContributorBeanClass);
			Criteria criteria = new Criteria();
			// Same node-to-metadata-to-child join as the annotation list, here for contributor
			// rows.
			criteria.addElement(tiContributor.getColumn("METADATA_OID"), tiMetadata.getColumn("OID"));
			criteria.addElement(tiMetadata.getColumn("OID"), tiTreeNode.getColumn("REF_OID"));
			criteria.addElement(tiTreeNode.getColumn("OID"), "=", treeNodeOid);
			SQLQuery query = new SQLQuery(criteria);
			query.addSelect(tiContributor);
			// Most recent contribution date first.
			query.addOrderByDescending(tiContributor.getColumn("CONTRIB_DATE"));
			ValueList list = pm.getListOfValues(query);
			if (list != null && list.size() > 0) {
				result = new ContributorResource[list.size()];
				int i = 0;
				while (list.next()) {
					String contributorOid = list.getString("OID");
					String contributor = list.getString("CONTRIB_C_ENTITY");
					// The contributor entity text is passed as given. Role and date may be null.
					result[i] = new ContributorResource(treeNodeOid, contributorOid, contributor);
					result[i].setRole(list.getString("CONTRIB_ROLE"));
					result[i].setDate((Date)list.getObject("CONTRIB_DATE"));
					i++;
				}
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return result;
    }

    public KeywordResource retrieveKeyword(String treeNodeOid, String keywordOid) throws ActivityTreeRestServiceException {
    	KeywordResource resource = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			MetaDataKeywordBean bean = (MetaDataKeywordBean) pm.findByKey((metaDataKeywordBeanClass == null) ? (metaDataKeywordBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataKeywordBean")) : metaDataKeywordBeanClass, keywordOid);
			if (bean != null) {
				// A null or empty stored language yields a null Locale here. Only the list method
				// substitutes the placeholder.
				resource = new KeywordResource(treeNodeOid, keywordOid, convertLanguageToLocale(bean.getLang()), bean.getKeyword());
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return resource;
    }

    public KeywordResource[] retrieveKeywords(String treeNodeOid) throws ActivityTreeRestServiceException {
    	KeywordResource[] result = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			TableInfo tiTreeNode = pm.getTableInfo((metaDataTreeNodeBeanClass == null) ? (metaDataTreeNodeBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTreeNodeBean")) : metaDataTreeNodeBeanClass);
			TableInfo tiMetadata = pm.getTableInfo((metaDataBeanClass == null) ? (metaDataBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataBean")) : metaDataBeanClass);
			TableInfo tiKeyword = pm.getTableInfo((metaDataKeywordBeanClass == null) ? (metaDataKeywordBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataKeywordBean")) : metaDataKeywordBeanClass);
			Criteria criteria = new Criteria();
			// Keywords are reached through the node's metadata item, as with annotations and
			// contributors.
			criteria.addElement(tiKeyword.getColumn("METADATA_OID"), tiMetadata.getColumn("OID"));
			criteria.addElement(tiMetadata.getColumn("OID"), tiTreeNode.getColumn("REF_OID"));
			criteria.addElement(tiTreeNode.getColumn("OID"), "=", treeNodeOid);
			SQLQuery query = new SQLQuery(criteria);
			query.addSelect(tiKeyword);
			// Grouped by language string and then by keyword text.
			query.addOrderBy(tiKeyword.getColumn("LANG"));
			query.addOrderBy(tiKeyword.getColumn("KEYWORD"));
			ValueList list = pm.getListOfValues(query);
			if (list != null && list.size() > 0) {
				result = new KeywordResource[list.size()];
				int i = 0;
				while (list.next()) {
					Locale language = convertLanguageToLocale(list.getString("LANG"));
					// Rows with no stored language report the placeholder Locale instead of null.
					if (language == null) {
						language = NO_LANGUAGE_DEFINED;
					}
					result[i] = new KeywordResource(treeNodeOid, list.getString("OID"), language, list.getString("KEYWORD"));
					i++;
				}
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return result;
    }

    public LanguageResource retrieveLanguage(String treeNodeOid, String langOid) throws ActivityTreeRestServiceException {
    	LanguageResource resource = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			MetaDataLangBean bean = (MetaDataLangBean) pm.findByKey((metaDataLangBeanClass == null) ? (metaDataLangBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataLangBean")) : metaDataLangBeanClass, langOid);
			if (bean != null) {
				// The stored language string is split back into a Locale. An empty value gives
				// null.
				resource = new LanguageResource(treeNodeOid, langOid, convertLanguageToLocale(bean.getLang()));
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return resource;
    }

    public LanguageResource[] retrieveLanguages(String treeNodeOid) throws ActivityTreeRestServiceException {
    	LanguageResource[] result = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			TableInfo tiTreeNode = pm.getTableInfo((metaDataTreeNodeBeanClass == null) ? (metaDataTreeNodeBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTreeNodeBean")) : metaDataTreeNodeBeanClass);
			TableInfo tiMetadata = pm.getTableInfo((metaDataBeanClass == null) ? (metaDataBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataBean")) : metaDataBeanClass);
			TableInfo tiMetadataLang = pm.getTableInfo((metaDataLangBeanClass == null) ? (metaDataLangBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataLangBean")) : metaDataLangBeanClass);
			Criteria criteria = new Criteria();
			// Same three-table join as the other metadata child lists, returning the language rows
			// of the node's metadata.
			criteria.addElement(tiMetadataLang.getColumn("METADATA_OID"), tiMetadata.getColumn("OID"));
			criteria.addElement(tiMetadata.getColumn("OID"), tiTreeNode.getColumn("REF_OID"));
			criteria.addElement(tiTreeNode.getColumn("OID"), "=", treeNodeOid);
			SQLQuery query = new SQLQuery(criteria);
			query.addSelect(tiMetadataLang);
			// Sorted by the stored language string, for example "de" before "en_US".
			query.addOrderBy(tiMetadataLang.getColumn("LANG"));
			ValueList list = pm.getListOfValues(query);
			if (list != null && list.size() > 0) {
				result = new LanguageResource[list.size()];
				int i = 0;
				while (list.next()) {
					result[i] = new LanguageResource(treeNodeOid, list.getString("OID"), convertLanguageToLocale(list.getString("LANG")));
					i++;
				}
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return result;
    }

	/**
	 * Gets the meta data resource for the specified meta data tree node OID.
	 * 
	 * @param oid
	 *            A meta data tree node OID.
	 * @return A meta data resource for the specified meta data tree node OID.
	 * @throws InvalidServiceUriException if no meta data is found.
	 */
	public MetadataResource retrieveMetadata(String oid) throws ActivityTreeRestServiceException {
		MetadataResource result = null;
		try {
			SQLQuery query = buildMetadataQuery(oid);
			PersistenceModule pm = PMSettings.getPersistenceModule();
			ValueList list = pm.getListOfValues(query);
			// Only the first metadata row is used, and an empty result is reported as an invalid
			// URI.
			if (list.size() > 0 && list.next()) {				
				String id = list.getString("ITEM_IDENTIFIER");
				String itemTitle = list.getString("ITEM_TITLE");
				result = new MetadataResource(oid, id, itemTitle);
				result.setVisible(list.getBoolean("ITEM_IS_VISIBLE"));
				result.setPreviewable(list.getBoolean("IBM_PREVIEWABLE"));
				result.setParameters(list.getString("ITEM_PARAMETERS"));
				// The maximum time is stored as a Double count of seconds and returned as
				// milliseconds, for example 90.5 becomes 90500.
				result.setMaxTimeAllowed(convertDurationToLong((Double) list.getObject("ADL_MAX_TIME_ALLOWED")));
				// A stored time limit action of 0 to 3 becomes its string, and any other value
				// becomes null.
				result.setTimeLimitAction(convertTimeLimitAction((Integer) list.getObject("ADL_TIME_LIMIT_ACTION")));
				result.setMasteryScore((Double) list.getObject("ADL_MASTERY_SCORE"));
				result.setContentHref(list.getString("ITEM_CONTENT_HREF"));
				// Learning time is stored as "HH:MM:SS" text. It is parsed into milliseconds, and
				// text that cannot be parsed reports null instead of failing.
				result.setLearningTime(convertDurationToLong(list.getString("ED_LEARNING_TIME")));
				result.setLaunchNewWindow(list.getBoolean("IBM_LAUNCH_NEW_WINDOW"));
				// A stored tracking code of 1 to 4 becomes its name. A null or 0 value gives null.
				result.setTracking(convertTracking((Integer) list.getObject("IBM_TRACKING")));
				result.setAnnouncementPage(list.getString("IBM_ANNOUNCEMENT_PAGE"));
				result.setAuPassword(list.getString("IBM_AU_PASSWORD"));
				result.setCmiVolumeLabel(list.getString("IBM_CMI_VOLUME_LABEL"));
				result.setCmiWorkDir(list.getString("IBM_CMI_WORK_DIR"));
				result.setCmiSubstParams(list.getString("IBM_CMI_SUBST_PARAMS"));
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return result;
	}

    public ObjectiveResource retrieveObjective(String metadataTreeOid, String objectiveOid) throws ActivityTreeRestServiceException {
    	ObjectiveResource resource = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			ObjectiveBean bean = (ObjectiveBean) pm.findByKey((objectiveBeanClass == null) ? (objectiveBeanClass = classForName("com.ibm.workplace.elearn.model.ObjectiveBean")) : objectiveBeanClass, objectiveOid);
			if (bean != null) {
				resource = new ObjectiveResource(metadataTreeOid, objectiveOid, bean.getObjId(), bean.getIsPrimary());
				// A null stored flag is reported as false, so the resource always has a definite
				// value.
				boolean satisifedByMeasure = false;
				Boolean satisfiedByMeasure = bean.getSatisfiedByMeasure();
				if (satisfiedByMeasure != null) {
					satisifedByMeasure = satisfiedByMeasure.booleanValue();
				}
				resource.setSatisfiedByMeasure(satisifedByMeasure);
				resource.setMinimumSatisfiedMeasure(bean.getMinSatisfiedMeasure());
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return resource;
    }

    public ObjectiveMapResource retrieveObjectiveMap(String metadataTreeOid, String objectiveOid, String mapOid) throws ActivityTreeRestServiceException {
    	ObjectiveMapResource result = null;
		try {
			// Looks the map up by its own OID and joins its global objective. A map whose global
			// objective is missing is therefore treated as not found.
			SQLQuery query = buildObjectiveMapQuery(mapOid, true);
			PersistenceModule pm = PMSettings.getPersistenceModule();
			ValueList list = pm.getListOfValues(query);
			if (list.size() > 0 && list.next()) {				
				// OBJ_ID is the global objective's identifier from the join, so the resource shows
				// the global identifier and not its OID.
				result = new ObjectiveMapResource(metadataTreeOid, objectiveOid, mapOid, list.getString("OBJ_ID"));
				result.setMapSatisfiedStatus(list.getBoolean("MAP_SATISFIED_STATUS"));
				result.setMapNormalizedMeasure(list.getBoolean("MAP_NORMALIZED_MEASURE"));
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return result;
    }

    public ObjectiveMapResource[] retrieveObjectiveMaps(String metadataTreeOid, String objectiveOid) throws ActivityTreeRestServiceException {
    	ObjectiveMapResource[] result = null;
		try {
			// Selects every map of the local objective, sorted by global identifier. No maps gives
			// null.
			SQLQuery query = buildObjectiveMapQuery(objectiveOid, false);

			PersistenceModule pm = PMSettings.getPersistenceModule();
			ValueList list = pm.getListOfValues(query);
			if (list != null && list.size() > 0) {
				result = new ObjectiveMapResource[list.size()];
				int i = 0;
				while (list.next()) {
					result[i] = new ObjectiveMapResource(metadataTreeOid, objectiveOid, list.getString("OID"), list.getString("OBJ_ID"));
					result[i].setMapSatisfiedStatus(list.getBoolean("MAP_SATISFIED_STATUS"));
					result[i].setMapNormalizedMeasure(list.getBoolean("MAP_NORMALIZED_MEASURE"));
					i++;
				}
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return result;
    }

    public ObjectiveTextResource retrieveObjectiveText(String metadataTreeOid, String objectiveOid, String textOid) throws ActivityTreeRestServiceException {
    	ObjectiveTextResource resource = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			ObjectiveTextBean bean = (ObjectiveTextBean) pm.findByKey((objectiveTextBeanClass == null) ? (objectiveTextBeanClass = classForName("com.ibm.workplace.elearn.model.ObjectiveTextBean")) : objectiveTextBeanClass, textOid);
			if (bean != null) {
				// The objective text's language is converted back to a Locale, and an empty stored
				// value gives null.
				resource = new ObjectiveTextResource(metadataTreeOid, objectiveOid, textOid, convertLanguageToLocale(bean.getLang()));
				resource.setTitle(bean.getName());
				resource.setDescription(bean.getDescription());
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return resource;
    }

    public ObjectiveTextResource[] retrieveObjectiveTexts(String metadataTreeOid, String objectiveOid) throws ActivityTreeRestServiceException {
    	ObjectiveTextResource[] result = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			TableInfo tiTextLang = pm.getTableInfo((objectiveTextBeanClass == null) ? (objectiveTextBeanClass = classForName("com.ibm.workplace.elearn.model.ObjectiveTextBean")) : objectiveTextBeanClass);
			Criteria criteria = new Criteria();
			// Texts are found directly by their objective OID. No join to the tree is made.
			criteria.addElement(tiTextLang.getColumn("OBJECTIVE_OID"), "=", objectiveOid);
			SQLQuery query = new SQLQuery(criteria);
			// One entry per stored language, sorted by the language string.
			query.addOrderBy(tiTextLang.getColumn("LANG"));
			ValueList list = pm.getListOfValues(query);
			if (list != null && list.size() > 0) {
				result = new ObjectiveTextResource[list.size()];
				int i = 0;
				while (list.next()) {
					result[i] = new ObjectiveTextResource(metadataTreeOid, objectiveOid, list.getString("OID"), convertLanguageToLocale(list.getString("LANG")));
					result[i].setTitle(list.getString("NAME"));
					result[i].setDescription(list.getString("DESCRIPTION"));
					i++;
				}
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return result;
    }

    public ObjectiveResource[] retrieveObjectives(String metadataTreeOid) throws ActivityTreeRestServiceException {
    	ObjectiveResource[] result = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			TableInfo tiObjective = pm.getTableInfo((objectiveBeanClass == null) ? (objectiveBeanClass = classForName("com.ibm.workplace.elearn.model.ObjectiveBean")) : objectiveBeanClass);
			Criteria criteria = new Criteria();
			criteria.addElement(tiObjective.getColumn("METADATA_TREE_OID"), "=", metadataTreeOid);
			SQLQuery query = new SQLQuery(criteria);
			// Sorting IS_PRIMARY descending puts the primary objective or objectives first, and
			// the rest follow in identifier order.
			query.addOrderByDescending(tiObjective.getColumn("IS_PRIMARY"));
			query.addOrderBy(tiObjective.getColumn("OBJ_ID"));
			ValueList list = pm.getListOfValues(query);
			if (list != null && list.size() > 0) {
				result = new ObjectiveResource[list.size()];
				int i = 0;
				while (list.next()) {
					result[i] = new ObjectiveResource(metadataTreeOid, list.getString("OID"), list.getString("OBJ_ID"), list.getBoolean("IS_PRIMARY"));
					result[i].setSatisfiedByMeasure(list.getBoolean("SATISFIED_BY_MEASURE"));
					// The minimum measure is read as a nullable Double, so an unset threshold
					// stays null.
					result[i].setMinimumSatisfiedMeasure((Double) list.getObject("MIN_SATISFIED_MEASURE"));
					i++;
				}
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return result;
    }

    public RequirementResource retrieveRequirement(String treeNodeOid, String requirementOid) throws ActivityTreeRestServiceException {
    	RequirementResource resource = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			TechnicalRequirementBean bean = (TechnicalRequirementBean) pm.findByKey((technicalRequirementBeanClass == null) ? (technicalRequirementBeanClass = classForName("com.ibm.workplace.elearn.model.TechnicalRequirementBean")) : technicalRequirementBeanClass, requirementOid);
			if (bean != null) {
				resource = new RequirementResource(treeNodeOid, requirementOid, bean.getReqName());
				// Types other than 0 and 1 come back as a null type string.
				resource.setType(convertRequirementType(bean.getReqType()));
				resource.setMinimumVersion(bean.getReqMinVersion());
				resource.setMaximumVersion(bean.getReqMaxVersion());
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return resource;
    }

    public RequirementResource[] retrieveRequirements(String treeNodeOid) throws ActivityTreeRestServiceException {
    	RequirementResource[] result = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			TableInfo tiTreeNode = pm.getTableInfo((metaDataTreeNodeBeanClass == null) ? (metaDataTreeNodeBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTreeNodeBean")) : metaDataTreeNodeBeanClass);
			TableInfo tiMetadata = pm.getTableInfo((metaDataBeanClass == null) ? (metaDataBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataBean")) : metaDataBeanClass);
			TableInfo tiRequirement = pm.getTableInfo((technicalRequirementBeanClass == null) ? (technicalRequirementBeanClass = classForName("com.ibm.workplace.elearn.model.TechnicalRequirementBean")) : technicalRequirementBeanClass);
			Criteria criteria = new Criteria();
			// The join reaches the requirements attached to the node's metadata item.
			criteria.addElement(tiRequirement.getColumn("METADATA_OID"), tiMetadata.getColumn("OID"));
			criteria.addElement(tiMetadata.getColumn("OID"), tiTreeNode.getColumn("REF_OID"));
			criteria.addElement(tiTreeNode.getColumn("OID"), "=", treeNodeOid);
			SQLQuery query = new SQLQuery(criteria);
			query.addSelect(tiRequirement);
			// Sorted by numeric type code (operating system 0 before browser 1) and then by name.
			query.addOrderBy(tiRequirement.getColumn("REQ_TYPE"));
			query.addOrderBy(tiRequirement.getColumn("REQ_NAME"));
			ValueList list = pm.getListOfValues(query);
			if (list != null && list.size() > 0) {
				result = new RequirementResource[list.size()];
				int i = 0;
				while (list.next()) {
					result[i] = new RequirementResource(treeNodeOid, list.getString("OID"), list.getString("REQ_NAME"));
					result[i].setType(convertRequirementType(list.getInt("REQ_TYPE")));
					result[i].setMinimumVersion(list.getString("REQ_MIN_VERSION"));
					result[i].setMaximumVersion(list.getString("REQ_MAX_VERSION"));
					i++;
				}
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return result;
    }

    public RollupRuleResource retrieveRollupRule(String treeNodeOid, String rollupRuleOid) throws ActivityTreeRestServiceException {
    	RollupRuleResource resource = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			RollupRuleBean bean = (RollupRuleBean) pm.findByKey((rollupRuleBeanClass == null) ? (rollupRuleBeanClass = classForName("com.ibm.workplace.elearn.model.RollupRuleBean")) : rollupRuleBeanClass, rollupRuleOid);
			if (bean != null) {
				// Codes are turned back into names. Unknown stored codes give null names rather
				// than throwing.
				String action = convertRollupRuleAction(bean.getRollupAction());
				String conditionCombination = convertConditionCombination(bean.getConditionCombination());
				String childActivitySet = convertChildActivitySet(bean.getChildActivitySet());
				resource = new RollupRuleResource(treeNodeOid, rollupRuleOid, action, conditionCombination, childActivitySet);
				// Minimum count is exposed only for "at least count" and minimum percent only for
				// "at least percent", although both columns are always stored.
				if (childActivitySet != null && childActivitySet.equals("at least count")) {
					resource.setMinimumCount(bean.getMinimumCount());
				}
				if (childActivitySet != null && childActivitySet.equals("at least percent")) {
					resource.setMinimumPercent(bean.getMinimumPercent());
				}
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return resource;
    }

    public RollupRuleConditionResource retrieveRollupRuleCondition(String treeNodeOid, String rollupRuleOid, String conditionOid) throws ActivityTreeRestServiceException {
    	RollupRuleConditionResource resource = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			RollupRuleConditionBean bean = (RollupRuleConditionBean) pm.findByKey((rollupRuleConditionBeanClass == null) ? (rollupRuleConditionBeanClass = classForName("com.ibm.workplace.elearn.model.RollupRuleConditionBean")) : rollupRuleConditionBeanClass, conditionOid);
			if (bean != null) {
				// The condition code is converted to its name and the stored boolean to "not" or
				// "no-op".
				resource = new RollupRuleConditionResource(treeNodeOid, rollupRuleOid, conditionOid, convertRollupRuleCondition(bean.getCondition()));
				resource.setOperator(convertOperator(bean.getOperator()));
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return resource;
    }

    public RollupRuleConditionResource[] retrieveRollupRuleConditions(String treeNodeOid, String rollupRuleOid) throws ActivityTreeRestServiceException {
    	RollupRuleConditionResource[] result = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			TableInfo tiRollupRuleCondition = pm.getTableInfo((rollupRuleConditionBeanClass == null) ? (rollupRuleConditionBeanClass = classForName("com.ibm.workplace.elearn.model.RollupRuleConditionBean")) : rollupRuleConditionBeanClass);
			Criteria criteria = new Criteria();
			criteria.addElement(tiRollupRuleCondition.getColumn("ROLLUP_RULE_OID"), "=", rollupRuleOid);
			SQLQuery query = new SQLQuery(criteria);
			// Conditions are ordered by numeric condition code, not by name.
			query.addOrderBy(tiRollupRuleCondition.getColumn("CONDITION"));
			ValueList list = pm.getListOfValues(query);
			if (list != null && list.size() > 0) {
				result = new RollupRuleConditionResource[list.size()];
				int i = 0;
				while (list.next()) {
					String conditionOid = list.getString("OID");
					String condition = convertRollupRuleCondition(list.getInt("CONDITION"));
					result[i] = new RollupRuleConditionResource(treeNodeOid, rollupRuleOid, conditionOid, condition);
					result[i].setOperator(convertOperator(list.getBoolean("OPERATOR")));
					i++;
				}
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return result;
    }

    public RollupRuleResource[] retrieveRollupRules(String treeNodeOid) throws ActivityTreeRestServiceException {
    	RollupRuleResource[] result = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			TableInfo tiSequencing = pm.getTableInfo((sequencingBeanClass == null) ? (sequencingBeanClass = classForName("com.ibm.workplace.elearn.model.SequencingBean")) : sequencingBeanClass);
			TableInfo tiRollupRule = pm.getTableInfo((rollupRuleBeanClass == null) ? (rollupRuleBeanClass = classForName("com.ibm.workplace.elearn.model.RollupRuleBean")) : rollupRuleBeanClass);
	    	Criteria criteria = new Criteria();
	    	// Rollup rules link to the node through its sequencing row. A node without a
	    	// sequencing row has no rules, and the method returns null.
	    	criteria.addElement(tiRollupRule.getColumn("SEQUENCING_OID"), "=", tiSequencing.getColumn("OID"));
	    	criteria.addElement(tiSequencing.getColumn("REF_OID"), "=", treeNodeOid);
	    	SQLQuery query = new SQLQuery(criteria);
	    	query.addSelect(tiRollupRule);
	    	// Ordered by numeric action code, so "satisfied" (1) comes before "completed" (2).
	    	query.addOrderBy(tiRollupRule.getColumn("ROLLUP_ACTION"));
			ValueList list = pm.getListOfValues(query);
			if (list != null && list.size() > 0) {
				result = new RollupRuleResource[list.size()];
				int i = 0;
				while (list.next()) {
					String rollupRuleOid = list.getString("OID");
					String action = convertRollupRuleAction(list.getInt("ROLLUP_ACTION"));
					String conditionCombination = convertConditionCombination(list.getInt("CONDITION_COMBINATION"));
					String childActivitySet = convertChildActivitySet(list.getInt("CHILD_ACTIVITY_SET"));
					result[i] = new RollupRuleResource(treeNodeOid, rollupRuleOid, action, conditionCombination, childActivitySet);
					// The same rule as retrieveRollupRule applies: each minimum is filled only for
					// its matching child activity set, read as nullable wrapper objects.
					if (childActivitySet != null && childActivitySet.equals("at least count")) {
						result[i].setMinimumCount((Integer) list.getObject("MINIMUM_COUNT"));
					}
					if (childActivitySet != null && childActivitySet.equals("at least percent")) {
						result[i].setMinimumPercent((Double) list.getObject("MINIMUM_PERCENT"));
					}
					i++;
				}
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return result;
    }

    /**
     * Gets a list of all root activity resources available.
     * 
     * @return A list of all root activity resources available or null if no root activities are available.
     * 
     * @throws ResourceStoreException is thrown if a data store error occurs.
     */
	public ActivityResource[] retrieveRootActivities() throws ActivityTreeRestServiceException {
    	ActivityResource[] result = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			TableInfo tiMaster = pm.getTableInfo((masterBeanClass == null) ? (masterBeanClass = classForName("com.ibm.workplace.elearn.model.MasterBean")) : masterBeanClass);
			TableInfo tiTreeNode = pm.getTableInfo((metaDataTreeNodeBeanClass == null) ? (metaDataTreeNodeBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTreeNodeBean")) : metaDataTreeNodeBeanClass);
			TableInfo tiMetadata = pm.getTableInfo((metaDataBeanClass == null) ? (metaDataBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataBean")) : metaDataBeanClass);

			Criteria criteria = new Criteria();
			// Only master rows with these STATUS and TYPE values and a non-null PACKAGEID take
			// part.
			criteria.addElement(tiMaster.getColumn("STATUS"), "=", 2);
			criteria.addElement(tiMaster.getColumn("TYPE"), "=", 1);
			criteria.addElement(tiMaster.getColumn("PACKAGEID"), " IS NOT NULL");
			// The master row names the tree's root node. That node's OID, not the master OID,
			// becomes each returned activity OID, with the title taken from its metadata.
			criteria.addElement(tiMaster.getColumn("METADATA_TREE_OID"), tiTreeNode.getColumn("OID"));
			criteria.addElement(tiTreeNode.getColumn("REF_OID"), tiMetadata.getColumn("OID"));
			SQLQuery query = new SQLQuery(criteria);
			ColumnInfo itemTitleColumn = tiMetadata.getColumn("ITEM_TITLE");
			query.addSelect(tiTreeNode.getColumn("OID"));
			query.addSelect(itemTitleColumn);
			// Sorted by title. No matching master rows gives a null array.
			query.addOrderBy(itemTitleColumn);
			ValueList list = pm.getListOfValues(query);
			if (list != null && list.size() > 0) {
				result = new ActivityResource[list.size()];
				int i = 0;
				while (list.next()) {
					String oid = list.getString("OID");
					String itemTitle = list.getString("ITEM_TITLE");
					result[i] = new ActivityResource(oid, itemTitle);
					i++;
				}
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return result;
	}

	/**
	 * Gets the sequencing resource for the specified activity ID.
	 * 
	 * @param oid
	 *            An activity ID.
	 * @return A sequencing resource.
	 * @throws ResourceStoreException.
	 */
	public SequencingResource retrieveSequencing(String oid) throws ActivityTreeRestServiceException {
		SequencingResource result = null;
		try {
			SQLQuery query = buildSequencingQuery(oid);
			PersistenceModule pm = PMSettings.getPersistenceModule();
			ValueList list = pm.getListOfValues(query);
			// A node without a sequencing row is not an error: it falls through to an empty
			// SequencingResource holding only the OID.
			if (list.size() > 0 && list.next()) {				
				result = new SequencingResource(oid);
				int controlMode = list.getInt("CONTROL_MODE");
				// A positive mask is decoded bit by bit. Zero or less falls back to choice plus
				// choice exit, the same default convertControlMode writes for an all-false
				// resource.
				if (controlMode > 0) {
					result.setChoice(isChoiceModeSet(controlMode));
					result.setChoiceExit(isChoiceExitModeSet(controlMode));
					result.setFlow(isFlowModeSet(controlMode));
					result.setForwardOnly(isForwardOnlyModeSet(controlMode));
				} else {
					// Choice and Choice Exit are the defaults
					result.setChoice(true);
					result.setChoiceExit(true);
					result.setFlow(false);
					result.setForwardOnly(false);
				}
				result.setTracked(list.getBoolean("IS_TRACKED"));
				result.setCompletionSetByContent(list.getBoolean("COMPLETION_SET_BY_CONTENT"));
				result.setObjectiveSetByContent(list.getBoolean("OBJECTIVE_SET_BY_CONTENT"));
				result.setRollupCompletionStatus(list.getBoolean("ROLLUP_PROGRESS_COMPLETION"));
				result.setRollupSatisfiedStatus(list.getBoolean("ROLLUP_OBJECTIVE_SATISFIED"));
				// The measure weight is set only when stored, so a null column leaves the
				// resource's own default in place.
				Double objectiveMeasureWeight = (Double) list.getObject("OBJECTIVE_MEASURE_WEIGHT");
				if (objectiveMeasureWeight != null) {
					result.setRollupMeasureWeight(objectiveMeasureWeight);
				}
				result.setLimitAttempts((Integer) list.getObject("ATTEMPT_LIMIT"));
				// Every duration limit is stored as a nullable Double of seconds and returned in
				// milliseconds. A null limit stays null.
				result.setLimitAttemptElapsedTime(convertDurationToLong((Double) list.getObject("ATTEMPT_ELAPSED_LIMIT")));
				result.setLimitAttemptExperiencedTime(convertDurationToLong((Double) list.getObject("ATTEMPT_EXPERIENCED_LIMIT")));
				result.setLimitActivityElapsedTime(convertDurationToLong((Double) list.getObject("ACTIVITY_ELAPSED_LIMIT")));
				result.setLimitActivityExperiencedTime(convertDurationToLong((Double) list.getObject("ACTIVITY_EXPERIENCED_LIMIT")));
				// Begin and end limits are stored as dates and passed through unchanged.
				result.setLimitBeginTime((Date) list.getObject("BEGIN_TIME_LIMIT"));
				result.setLimitEndTime((Date) list.getObject("END_TIME_LIMIT"));
				result.setLimitCreditIncompletion((Integer) list.getObject("CREDIT_INCOMPLETION_LIMIT"));
				result.setLimitDurationBetweenAttempts(convertDurationToLong((Double) list.getObject("DURATION_BETWEEN_ATTEMPTS")));
			} else {
				// Placeholder result for a node that has no sequencing settings yet.
				result = new SequencingResource(oid);
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return result;
	}

    public SequencingRuleResource retrieveSequencingRule(String treeNodeOid, String sequencingRuleOid) throws ActivityTreeRestServiceException {
    	SequencingRuleResource resource = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			SequencingRuleBean bean = (SequencingRuleBean) pm.findByKey((sequencingRuleBeanClass == null) ? (sequencingRuleBeanClass = classForName("com.ibm.workplace.elearn.model.SequencingRuleBean")) : sequencingRuleBeanClass, sequencingRuleOid);
			if (bean != null) {
				// Action and combination codes are converted back to names. The rule type is not
				// set on the resource here.
				String action = convertSequencingRuleAction(bean.getRuleAction());
				String conditionCombination = convertConditionCombination(bean.getConditionCombination());
				resource = new SequencingRuleResource(treeNodeOid, sequencingRuleOid, action, conditionCombination);
				resource.setEvaluationOrder(bean.getEvaluationOrder());
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return resource;
    }

    public SequencingRuleConditionResource retrieveSequencingRuleCondition(String treeNodeOid, String sequencingRuleOid, String conditionOid) throws ActivityTreeRestServiceException {
    	SequencingRuleConditionResource resource = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			SequencingRuleConditionBean bean = (SequencingRuleConditionBean) pm.findByKey((sequencingRuleConditionBeanClass == null) ? (sequencingRuleConditionBeanClass = classForName("com.ibm.workplace.elearn.model.SequencingRuleConditionBean")) : sequencingRuleConditionBeanClass, conditionOid);
			if (bean != null) {
				resource = new SequencingRuleConditionResource(treeNodeOid, sequencingRuleOid, conditionOid, convertSequencingRuleCondition(bean.getCondition()));
				resource.setOperator(convertOperator(bean.getOperator()));
				resource.setMeasureThreshold(bean.getMeasureThreshold());
				// An explicit objective OID is turned into its identifier. A dangling OID leaves
				// the identifier unset rather than failing.
				String objectiveOid = bean.getObjectiveOid();
				if (objectiveOid != null) {
					ObjectiveBean objectiveBean = (ObjectiveBean) pm.findByKey((objectiveBeanClass == null) ? (objectiveBeanClass = classForName("com.ibm.workplace.elearn.model.ObjectiveBean")) : objectiveBeanClass, objectiveOid);
					if (objectiveBean != null) {
						resource.setObjectiveIdentifier(objectiveBean.getObjId());
					}
				} else {
					// A condition with no objective reports the primary objective of the tree. The
					// node OID is used as the tree OID for that lookup.
					resource.setObjectiveIdentifier(findPrimaryObjectiveIdentifier(treeNodeOid));
				}
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return resource;
    }

    public SequencingRuleConditionResource[] retrieveSequencingRuleConditions(String treeNodeOid, String sequencingRuleOid) throws ActivityTreeRestServiceException {
    	SequencingRuleConditionResource[] result = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			TableInfo tiSequencingRuleCondition = pm.getTableInfo((sequencingRuleConditionBeanClass == null) ? (sequencingRuleConditionBeanClass = classForName("com.ibm.workplace.elearn.model.SequencingRuleConditionBean")) : sequencingRuleConditionBeanClass);
			Criteria criteria = new Criteria();
			criteria.addElement(tiSequencingRuleCondition.getColumn("SEQUENCING_RULE_OID"), "=", sequencingRuleOid);
			SQLQuery query = new SQLQuery(criteria);
			query.addOrderBy(tiSequencingRuleCondition.getColumn("CONDITION"));
			ValueList list = pm.getListOfValues(query);
			if (list != null && list.size() > 0) {
				result = new SequencingRuleConditionResource[list.size()];
				int i = 0;
				while (list.next()) {
					String conditionOid = list.getString("OID");
					String condition = convertSequencingRuleCondition(list.getInt("CONDITION"));
					result[i] = new SequencingRuleConditionResource(treeNodeOid, sequencingRuleOid, conditionOid, condition);
					result[i].setOperator(convertOperator(list.getBoolean("OPERATOR")));
					result[i].setMeasureThreshold((Double) list.getObject("MEASURE_THRESHOLD"));
					// The objective is resolved per row, so each condition may cost an extra
					// query, either an objective lookup or a primary objective search.
					String objectiveOid = list.getString("OBJECTIVE_OID");
					if (objectiveOid != null) {
						ObjectiveBean objectiveBean = (ObjectiveBean) pm.findByKey((objectiveBeanClass == null) ? (objectiveBeanClass = classForName("com.ibm.workplace.elearn.model.ObjectiveBean")) : objectiveBeanClass, objectiveOid);
						if (objectiveBean != null) {
							result[i].setObjectiveIdentifier(objectiveBean.getObjId());
						}
					} else {
						result[i].setObjectiveIdentifier(findPrimaryObjectiveIdentifier(treeNodeOid));
					}
					i++;
				}
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return result;
    }

    public SequencingRuleResource[] retrieveSequencingRules(String treeNodeOid) throws ActivityTreeRestServiceException {
    	SequencingRuleResource[] result = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			TableInfo tiSequencing = pm.getTableInfo((sequencingBeanClass == null) ? (sequencingBeanClass = classForName("com.ibm.workplace.elearn.model.SequencingBean")) : sequencingBeanClass);
			TableInfo tiRollupRules = pm.getTableInfo((sequencingRuleBeanClass == null) ? (sequencingRuleBeanClass = classForName("com.ibm.workplace.elearn.model.SequencingRuleBean")) : sequencingRuleBeanClass);
	    	Criteria criteria = new Criteria();
	    	// Sequencing rules are reached through the node's sequencing row, the same join the
	    	// rollup rule list uses.
	    	criteria.addElement(tiRollupRules.getColumn("SEQUENCING_OID"), "=", tiSequencing.getColumn("OID"));
			criteria.addElement(tiSequencing.getColumn("REF_OID"), "=", treeNodeOid);
	    	SQLQuery query = new SQLQuery(criteria);
	    	query.addSelect(tiRollupRules);
	    	// Sorted by rule type code (pre-condition, exit, post-condition) and then by
	    	// evaluation order within each type.
	    	query.addOrderBy(tiRollupRules.getColumn("RULE_TYPE"));
	    	query.addOrderBy(tiRollupRules.getColumn("EVALUATION_ORDER"));
			ValueList list = pm.getListOfValues(query);
			if (list != null && list.size() > 0) {
				result = new SequencingRuleResource[list.size()];
				int i = 0;
				while (list.next()) {
					String oid = list.getString("OID");
					String action = convertSequencingRuleAction(list.getInt("RULE_ACTION"));
					String conditionCombination = convertConditionCombination(list.getInt("CONDITION_COMBINATION"));
					result[i] = new SequencingRuleResource(treeNodeOid, oid, action, conditionCombination);
					result[i].setEvaluationOrder(list.getInt("EVALUATION_ORDER"));
					i++;
				}
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return result;
    }

    public TextResource retrieveText(String treeNodeOid, String textOid) throws ActivityTreeRestServiceException {
		TextResource resource = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			MetaDataTextBean bean = (MetaDataTextBean) pm.findByKey((metaDataTextBeanClass == null) ? (metaDataTextBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTextBean")) : metaDataTextBeanClass, textOid);
			if (bean != null) {
				// The text row is loaded by its own OID. Language, title, description and
				// technical remarks are copied to the resource as stored.
				resource = new TextResource(treeNodeOid, textOid, convertLanguageToLocale(bean.getLang()));
				resource.setTitle(bean.getTitle());
				resource.setDescription(bean.getDescription());
				resource.setInstallRemarks(bean.getTechInstallRemarks());
				resource.setOtherPlatformRequirements(bean.getTechOtherplatformReqs());
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return resource;
    }

    public TextResource[] retrieveTexts(String treeNodeOid) throws ActivityTreeRestServiceException {
    	TextResource[] result = null;
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			TableInfo tiTreeNode = pm.getTableInfo((metaDataTreeNodeBeanClass == null) ? (metaDataTreeNodeBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTreeNodeBean")) : metaDataTreeNodeBeanClass);
			TableInfo tiMetadata = pm.getTableInfo((metaDataBeanClass == null) ? (metaDataBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataBean")) : metaDataBeanClass);
			TableInfo tiText = pm.getTableInfo((metaDataTextBeanClass == null) ? (metaDataTextBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTextBean")) : metaDataTextBeanClass);
			Criteria criteria = new Criteria();
			criteria.addElement(tiText.getColumn("METADATA_OID"), tiMetadata.getColumn("OID"));
			criteria.addElement(tiMetadata.getColumn("OID"), tiTreeNode.getColumn("REF_OID"));
			criteria.addElement(tiTreeNode.getColumn("OID"), "=", treeNodeOid);
			SQLQuery query = new SQLQuery(criteria);
			// Only text columns are selected from the node-to-metadata-to-text join. Rows are
			// sorted by language.
			query.addSelect(tiText);
			query.addOrderBy(tiText.getColumn("LANG"));
			ValueList list = pm.getListOfValues(query);
			if (list != null && list.size() > 0) {
				result = new TextResource[list.size()];
				int i = 0;
				while (list.next()) {
					result[i] = new TextResource(treeNodeOid, list.getString("OID"), convertLanguageToLocale(list.getString("LANG")));
					result[i].setTitle(list.getString("TITLE"));
					result[i].setDescription(list.getString("DESCRIPTION"));
					result[i].setInstallRemarks(list.getString("TECH_INSTALL_REMARKS"));
					result[i].setOtherPlatformRequirements(list.getString("TECH_OTHERPLATFORM_REQS"));
					i++;
				}
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
		return result;
    }

    public void updateAnnotation(String treeNodeOid, String annotationOid, AnnotationResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			// Every field is overwritten from the resource, so a null annotation, person or date
			// in the request clears the stored value.
			MetaDataAnnotationBean bean = (MetaDataAnnotationBean) pm.findByKey((metaDataAnnotationBeanClass == null) ? (metaDataAnnotationBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataAnnotationBean")) : metaDataAnnotationBeanClass, annotationOid);
			if (bean != null) {
				bean.setAnnDescription(resource.getAnnotation());
				bean.setAnnPerson(resource.getPerson());
				bean.setAnnDate(resource.getDate());
				pm.saveObject(bean);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    private void updateCache(String metadataTreeOid, boolean updateOffering) throws ActivityTreeRestServiceException {
		try {
			//Update the tree cache
			TreeManagerFactory treeManagerFactory = (TreeManagerFactory) ServiceLocator.getService(TreeManagerFactory.SERVICE_NAME);
			// getOidPathToRoot gives the node's chain of OIDs. The code treats the first entry as
			// the tree's root.
			List oidPath = treeManagerFactory.getTreeManager((metaDataTreeNodeBeanClass == null) ? (metaDataTreeNodeBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTreeNodeBean")) : metaDataTreeNodeBeanClass).getOidPathToRoot(metadataTreeOid);
			// An empty or null path expires nothing and raises no error.
			if (oidPath != null && !oidPath.isEmpty()) {
				StaticTreeModule staticTreeModule = (StaticTreeModule) ServiceLocator.getService(StaticTreeModule.SERVICE_NAME);
				String rootOid = (String) oidPath.get(0);
				// The whole root tree is expired from the static tree cache, so any change inside
				// a tree reloads that entire tree on next use.
				staticTreeModule.expireOidFromCache(rootOid);
				// The offering cache is expired as well only when the caller asks. Among the shown
				// callers, only updateMetadata passes true.
				if (updateOffering) {
					OfferingCacheModule offeringCacheModule = (OfferingCacheModule) ServiceLocator.getService(OfferingCacheModule.SERVICE_NAME);
					offeringCacheModule.expireTreeOidFromCache(rootOid);
				}
			}
        } catch (ServiceException e) {
            // Service, tree and data failures here become the base service exception rather than
            // ResourceStoreException, even though the caller's own save has already succeeded.
            throw new ActivityTreeRestServiceException(e);
        } catch (TreeManagerException e) {
            throw new ActivityTreeRestServiceException(e);
        } catch (MappingException e) {
            throw new ActivityTreeRestServiceException(e);
        } catch (SQLException e) {
            throw new ActivityTreeRestServiceException(e);
        }
    }

	public void updateContributor(String treeNodeOid, String contributorOid, ContributorResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			MetaDataContributorBean bean = (MetaDataContributorBean) pm.findByKey((metaDataContributorBeanClass == null) ? (metaDataContributorBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataContributorBean")) : metaDataContributorBeanClass, contributorOid);
			if (bean != null) {
				// All fields are replaced from the resource, and the language is cleared as in
				// createContributor.
				bean.setContribCEntity(resource.getContributor());
				bean.setContribRole(resource.getRole());
				bean.setContribDate(resource.getDate());
				bean.setLang(null);
				pm.saveObject(bean);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void updateKeyword(String treeNodeOid, String keywordOid, KeywordResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			MetaDataKeywordBean bean = (MetaDataKeywordBean) pm.findByKey((metaDataKeywordBeanClass == null) ? (metaDataKeywordBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataKeywordBean")) : metaDataKeywordBeanClass, keywordOid);
			if (bean != null) {
				// A null Locale in the request clears the stored language, and the keyword text is
				// replaced as given.
				bean.setLang(convertLocaleToString(resource.getLanguage()));
				bean.setKeyword(resource.getKeyword());
				pm.saveObject(bean);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void updateLanguage(String treeNodeOid, String langOid, LanguageResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			MetaDataLangBean bean = (MetaDataLangBean) pm.findByKey((metaDataLangBeanClass == null) ? (metaDataLangBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataLangBean")) : metaDataLangBeanClass, langOid);
			if (bean != null) {
				// Only the language string changes. The row keeps its OID and metadata link.
				bean.setLang(convertLocaleToString(resource.getLanguage()));
				pm.saveObject(bean);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    /**
     * Updates a meta data item with the available data provided in the input 
     * resource.
     * 
     * @param oid The meta data tree node OID identifying the meta data to update.
     * @param resource The resource for a meta data item.
     * 
     * @throws ActivityTreeRestServiceException.
     * 
     */
	public void updateMetadata(String oid, MetadataResource resource) throws ActivityTreeRestServiceException {
		try {
			// The metadata row is found through the node's REF_OID with the same query
			// retrieveMetadata uses, but loaded as beans so it can be saved back.
			SQLQuery query = buildMetadataQuery(oid);
			PersistenceModule pm = PMSettings.getPersistenceModule();
			List metadataList = pm.getListOfObjects((metaDataBeanClass == null) ? (metaDataBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataBean")) : metaDataBeanClass, query);
			if (metadataList.size() != 1) {
	    	}
			// When more than one row matches, only the first is updated. No row is reported as an
			// invalid URI.
			if (metadataList.size() > 0) {				
				MetaDataBean bean = (MetaDataBean) metadataList.get(0);
				bean.setItemIdentifier(resource.getIdentifier());
				bean.setItemIsVisible(resource.isVisible());
				// Every field is copied from the resource, so fields missing from the request
				// overwrite stored values with null or false.
				bean.setItemTitle(resource.getTitle());
				bean.setIbmPreviewable(resource.isPreviewable());
				bean.setItemParameters(resource.getParameters());
				// Millisecond durations become seconds for storage, for example 90500 becomes
				// 90.5. Null stays null.
				bean.setAdlMaxTimeAllowed(convertDurationToDouble(resource.getMaxTimeAllowed()));
				// The time limit action text is converted to its code. A null action is stored as
				// 0, the same code as "exit,message".
				bean.setAdlTimeLimitAction(convertTimeLimitAction(resource.getTimeLimitAction()));
				bean.setAdlMasteryScore(resource.getMasteryScore());
				bean.setItemContentHref(resource.getContentHref());
				// Learning time is stored as text, for example 3723500 ms becomes "01:02:03.500".
				// retrieveMetadata parses it back.
				bean.setEdLearningTime(convertDurationToString(resource.getLearningTime()));
				bean.setIbmLaunchNewWindow(resource.getLaunchNewWindow());
				// Tracking names become codes 1 to 4, and a null tracking value is stored as 0.
				bean.setIbmTracking(convertTracking(resource.getTracking()));
				bean.setIbmAnnouncementPage(resource.getAnnouncementPage());
				bean.setIbmAuPassword(resource.getAuPassword());
				bean.setIbmCmiVolumeLabel(resource.getCmiVolumeLabel());
				bean.setIbmCmiWorkDir(resource.getCmiWorkDir());
				bean.setIbmCmiSubstParams(resource.getCmiSubstParams());
				// After saving, updateCache(oid, true) expires both the tree cache and the
				// offering cache for the tree's root, since metadata also feeds offering data.
				pm.saveObject(bean);
				
				//Update meta data in the activity tree cache
				updateCache(oid, true);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void updateObjective(String metadataTreeOid, String objectiveOid, ObjectiveResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			// The bean is loaded first so a missing objective raises InvalidServiceUriException
			// before any field is changed.
			ObjectiveBean bean = (ObjectiveBean) pm.findByKey((objectiveBeanClass == null) ? (objectiveBeanClass = classForName("com.ibm.workplace.elearn.model.ObjectiveBean")) : objectiveBeanClass, objectiveOid);
			if (bean != null) {
				bean.setObjId(resource.getIdentifier());
				bean.setIsPrimary(resource.isPrimary());
				bean.setSatisfiedByMeasure(new Boolean(resource.getSatisfiedByMeasure()));
				bean.setMinSatisfiedMeasure(resource.getMinimumSatisfiedMeasure());
				pm.saveObject(bean);
				
				//Update the tree cache
				updateCache(metadataTreeOid, false);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void updateObjectiveMap(String metadataTreeOid, String objectiveOid, String mapOid, ObjectiveMapResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			ObjectiveMapBean bean = (ObjectiveMapBean) pm.findByKey((objectiveMapBeanClass == null) ? (objectiveMapBeanClass = classForName("com.ibm.workplace.elearn.model.ObjectiveMapBean")) : objectiveMapBeanClass, mapOid);
			if (bean != null) {
				// The global identifier is resolved again on each update, and a new global
				// objective is inserted if none matches. The local objective link is left as it
				// was.
				bean.setGlobalObjectiveOid(findObjectiveId(resource.getGlobalIdentifier(), null));
				bean.setMapSatisfiedStatus(resource.getMapSatisfiedStatus());
				bean.setMapNormalizedMeasure(resource.getMapNormalizedMeasure());
				pm.saveObject(bean);
				
				//Update the tree cache
				updateCache(metadataTreeOid, false);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void updateObjectiveText(String metadataTreeOid, String objectiveOid, String textOid, ObjectiveTextResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			ObjectiveTextBean bean = (ObjectiveTextBean) pm.findByKey((objectiveTextBeanClass == null) ? (objectiveTextBeanClass = classForName("com.ibm.workplace.elearn.model.ObjectiveTextBean")) : objectiveTextBeanClass, textOid);
			if (bean != null) {
				// Language, title and description are all replaced. A null Locale clears the
				// stored language.
				bean.setLang(convertLocaleToString(resource.getLanguage()));
				bean.setName(resource.getTitle());
				bean.setDescription(resource.getDescription());
				pm.saveObject(bean);
				
				//Update the tree cache
				updateCache(metadataTreeOid, false);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void updateRequirement(String treeNodeOid, String requirementOid, RequirementResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			TechnicalRequirementBean bean = (TechnicalRequirementBean) pm.findByKey((technicalRequirementBeanClass == null) ? (technicalRequirementBeanClass = classForName("com.ibm.workplace.elearn.model.TechnicalRequirementBean")) : technicalRequirementBeanClass, requirementOid);
			if (bean != null) {
				bean.setReqName(resource.getRequirement());
				// An unrecognized type throws before saveObject, so the stored requirement is
				// unchanged. A null type is stored as 2.
				bean.setReqType(convertRequirementType(resource.getType()));
				bean.setReqMinVersion(resource.getMinimumVersion());
				bean.setReqMaxVersion(resource.getMaximumVersion());
				pm.saveObject(bean);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void updateRollupRule(String metadataTreeOid, String rollupRuleOid, RollupRuleResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			RollupRuleBean bean = (RollupRuleBean) pm.findByKey((rollupRuleBeanClass == null) ? (rollupRuleBeanClass = classForName("com.ibm.workplace.elearn.model.RollupRuleBean")) : rollupRuleBeanClass, rollupRuleOid);
			if (bean != null) {
				// The three converters run before the save, so bad text leaves the stored rule
				// unchanged. Both minimums are overwritten whatever the child set.
				bean.setRollupAction(convertRollupRuleAction(resource.getAction()));
				bean.setConditionCombination(convertConditionCombination(resource.getConditionCombination()));
				bean.setChildActivitySet(convertChildActivitySet(resource.getChildActivitySet()));
				bean.setMinimumCount(resource.getMinimumCount());
				bean.setMinimumPercent(resource.getMinimumPercent());
				pm.saveObject(bean);
				
				//Update the tree cache
				updateCache(metadataTreeOid, false);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void updateRollupRuleCondition(String metadataTreeOid, String rollupRuleOid, String conditionOid, RollupRuleConditionResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			RollupRuleConditionBean bean = (RollupRuleConditionBean) pm.findByKey((rollupRuleConditionBeanClass == null) ? (rollupRuleConditionBeanClass = classForName("com.ibm.workplace.elearn.model.RollupRuleConditionBean")) : rollupRuleConditionBeanClass, conditionOid);
			if (bean != null) {
				// A null operator is stored as no-op, while an unknown condition name throws
				// before the save.
				bean.setCondition(convertRollupRuleCondition(resource.getCondition()));
				bean.setOperator(convertOperator(resource.getOperator()));
				pm.saveObject(bean);
				
				//Update the tree cache
				updateCache(metadataTreeOid, false);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

	/**
	 * Updates the sequencing data for the specified activity OID.
	 * 
	 * @param oid
	 *            The activity OID.
	 * @param resource
	 *            The sequencing resource containing the data to be updated.
	 * @throws ResourceStoreException.
	 */
	public void updateSequencing(String oid, SequencingResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			// findSequencing inserts a row when the node has none, so this update also creates
			// sequencing settings. A null result means duplicate rows and is reported as an
			// invalid URI.
			SequencingBean bean = findSequencing(oid);
			if (bean != null) {
				// The four control flags are packed into one mask. All false is stored as 3
				// (choice and choice exit).
				bean.setControlMode(convertControlMode(resource));
				bean.setIsTracked(resource.isTracked());
				bean.setCompletionSetByContent(resource.isCompletionSetByContent());
				bean.setObjectiveSetByContent(resource.isObjectiveSetByContent());
				bean.setRollupProgressCompletion(resource.getRollupCompletionStatus());
				bean.setRollupObjectiveSatisfied(resource.getRollupSatisfiedStatus());
				// The weight is read as a primitive and boxed, so a stored weight is never null
				// after an update.
				bean.setObjectiveMeasureWeight(new Double(resource.getRollupMeasureWeight()));
				bean.setAttemptLimit(resource.getLimitAttempts());
				// Every time limit in milliseconds is stored as seconds, for example 30000 becomes
				// 30.0. A null limit is stored as null.
				bean.setAttemptElapsedLimit(convertDurationToDouble(resource.getLimitAttemptElapsedTime()));
				bean.setAttemptExperiencedLimit(convertDurationToDouble(resource.getLimitAttemptExperiencedTime()));
				bean.setActivityElapsedLimit(convertDurationToDouble(resource.getLimitActivityElapsedTime()));
				bean.setActivityExperiencedLimit(convertDurationToDouble(resource.getLimitActivityExperiencedTime()));
				bean.setBeginTimeLimit(resource.getLimitBeginTime());
				bean.setEndTimeLimit(resource.getLimitEndTime());
				bean.setCreditIncompletionLimit(resource.getLimitCreditIncompletion());
				bean.setDurationBetweenAttempts(convertDurationToDouble(resource.getLimitDurationBetweenAttempts()));
				pm.saveObject(bean);
				
				//Update the activity tree cache
				updateCache(oid, false);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
	}

    public void updateSequencingRule(String metadataTreeOid, String sequencingRuleOid, SequencingRuleResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			SequencingRuleBean bean = (SequencingRuleBean) pm.findByKey((sequencingRuleBeanClass == null) ? (sequencingRuleBeanClass = classForName("com.ibm.workplace.elearn.model.SequencingRuleBean")) : sequencingRuleBeanClass, sequencingRuleOid);
			if (bean != null) {
				// The rule type must be recognized here, and all fields are replaced before the
				// save.
				bean.setRuleType(convertSequencingRuleType(resource.getType()));
				bean.setRuleAction(convertSequencingRuleAction(resource.getAction()));
				bean.setConditionCombination(convertConditionCombination(resource.getConditionCombination()));
				bean.setEvaluationOrder(resource.getEvaluationOrder());
				pm.saveObject(bean);
				
				//Update the tree cache
				updateCache(metadataTreeOid, false);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void updateSequencingRuleCondition(String metadataTreeOid, String sequencingRuleOid, String conditionOid, SequencingRuleConditionResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			SequencingRuleConditionBean bean = (SequencingRuleConditionBean) pm.findByKey((sequencingRuleConditionBeanClass == null) ? (sequencingRuleConditionBeanClass = classForName("com.ibm.workplace.elearn.model.SequencingRuleConditionBean")) : sequencingRuleConditionBeanClass, conditionOid);
			if (bean != null) {
				// The objective identifier is resolved, and possibly inserted, before the
				// converters run. A bad condition or operator can therefore throw after a new
				// objective was created.
				String objectiveOid = findObjectiveId(resource.getObjectiveIdentifier(), metadataTreeOid);
				bean.setCondition(convertSequencingRuleCondition(resource.getCondition()));
				bean.setOperator(convertOperator(resource.getOperator()));
				// A null identifier stores a null objective OID, and the condition then reads back
				// as the tree's primary objective.
				bean.setObjectiveOid(objectiveOid);
				bean.setMeasureThreshold(resource.getMeasureThreshold());
				pm.saveObject(bean);
				
				//Update the tree cache
				updateCache(metadataTreeOid, false);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

    public void updateText(String metadataTreeOid, String textOid, TextResource resource) throws ActivityTreeRestServiceException {
		PersistenceModule pm = PMSettings.getPersistenceModule();
		try {
			MetaDataTextBean bean = (MetaDataTextBean) pm.findByKey((metaDataTextBeanClass == null) ? (metaDataTextBeanClass = classForName("com.ibm.workplace.elearn.model.MetaDataTextBean")) : metaDataTextBeanClass, textOid);
			if (bean != null) {
				// All text fields are replaced from the resource, and a null Locale clears the
				// language.
				bean.setLang(convertLocaleToString(resource.getLanguage()));
				bean.setTitle(resource.getTitle());
				bean.setDescription(resource.getDescription());
				bean.setTechInstallRemarks(resource.getInstallRemarks());
				bean.setTechOtherplatformReqs(resource.getOtherPlatformRequirements());
				pm.saveObject(bean);
				
				//Update the tree cache
				updateCache(metadataTreeOid, false);
			} else {
				throw new InvalidServiceUriException();
			}
		} catch (MappingException e) {
			throw new ResourceStoreException(e);
		} catch (SQLException e) {
			throw new ResourceStoreException(e);
		}
    }

	/**
	 * Loads the named class, turning a missing class into a NoClassDefFoundError.
	 */
	static Class classForName(String className) {
		try {
			// Uses the class loader that loaded this class.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// NoClassDefFoundError has no cause constructor, so initCause attaches the original
			// exception. The cast is needed because initCause returns Throwable.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
