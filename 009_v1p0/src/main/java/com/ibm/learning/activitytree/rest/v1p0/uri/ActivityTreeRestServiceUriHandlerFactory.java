package com.ibm.learning.activitytree.rest.v1p0.uri;

import org.w3c.dom.Document;

/**
 * <p>
 * Factory method for <code>ActivityTreeRestServiceUriHandler</code> objects.
 * </p>
 * 
 */
public class ActivityTreeRestServiceUriHandlerFactory {
	public ActivityTreeRestServiceUriHandlerFactory() {
		super();
	}

	/**
	 * <p>
	 * Creates the appropriate <code>ActivityTreeRestServiceUriHandler</code> subclass based on the URI pattern Id.
	 * </p>
	 * 
	 * @param uriPatternId the Id of the URI pattern
	 * @param httpMethod the HTTP method
	 * @param uriTokens the tokens of the request URI
	 * @param requestDocument the request document, if any
	 * @return the appropriate <code>ActivityTreeRestServiceUriHandler</code>, or <code>null</code> for an unknown
	 *         URI pattern Id
	 */
	public ActivityTreeRestServiceUriHandler createUriHandler(
			int uriPatternId, int httpMethod, String[] uriTokens, Document requestDocument) {
		ActivityTreeRestServiceUriHandler retVal = null;

		// Each pattern Id maps to exactly one handler class, and the numbering has to match the
		// Ids the request router assigns. An Id outside 0 through 29 falls through with no default
		// and returns null, so callers must check for null before calling setResourceStore or
		// perform. The HTTP method is not checked here; every handler receives it unchanged and
		// decides for itself which methods it acts on, so an unsupported method on a known pattern
		// still yields a handler. Adding a pattern means adding a case here and keeping the Ids
		// contiguous with those the router produces. The request document passes through
		// untouched, so a null document reaches the handler as null.
		switch (uriPatternId) {
			case 0:
				retVal = new ActivityTreeListUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 1:
				retVal = new ActivityUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 2:
				retVal = new MetadataUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 3:
				retVal = new TextListUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 4:
				retVal = new TextUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 5:
				retVal = new KeywordListUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 6:
				retVal = new KeywordUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 7:
				retVal = new RequirementListUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 8:
				retVal = new RequirementUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 9:
				retVal = new LanguageListUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 10:
				retVal = new LanguageUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 11:
				retVal = new AnnotationListUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 12:
				retVal = new AnnotationUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 13:
				retVal = new ContributorListUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 14:
				retVal = new ContributorUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 15:
				retVal = new ObjectiveListUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 16:
				retVal = new ObjectiveUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 17:
				retVal = new ObjectiveTextListUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 18:
				retVal = new ObjectiveTextUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 19:
				retVal = new ObjectiveMapListUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 20:
				retVal = new ObjectiveMapUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 21:
				retVal = new SequencingUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 22:
				retVal = new SequencingRuleListUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 23:
				retVal = new SequencingRuleUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 24:
				retVal = new SequencingRuleConditionListUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 25:
				retVal = new SequencingRuleConditionUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 26:
				retVal = new RollupRuleListUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 27:
				retVal = new RollupRuleUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 28:
				retVal = new RollupRuleConditionListUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
			case 29:
				retVal = new RollupRuleConditionUriHandler(
						httpMethod,
						uriTokens,
						requestDocument);
				break;
		}

		// Null for any unmatched pattern Id.
		return retVal;
	}
}
