/*
 * Lists the annotations of the activity named by the first URI token. For HTTP method code 1003,
 * it first adds a new annotation parsed from the request document. perform does the optional
 * create and then the retrieval, so the list is always read after any insert. addRequiredElements,
 * called back from the base class's createResponseDocument, then writes each annotation under the
 * response root. A resource store must be set before perform.
 */
package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.AnnotationResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * A URI Handler for the annotations of an activity.
 * </p>
 * 
 */
public class AnnotationListUriHandler extends ActivityTreeRestServiceUriHandler {
	/**
	 * Null until perform runs, or whenever the store returns null for the activity.
	 */
	private AnnotationResource[] _annotations = null;

	protected AnnotationListUriHandler(int httpMethod, String[] uriTokens, Document requestDocument) {
		super(httpMethod, uriTokens, requestDocument);
	}

	protected void addRequiredElements(Document resources) throws ActivityTreeRestServiceException {
		if (_annotations != null) {
			Element root = resources.getDocumentElement();

			for (int i = 0; i < _annotations.length; i++) {
				_annotations[i].toXml(resources, root);
			}
		}
	}

	protected void createAnnotation(String activityId, AnnotationResource annotation) throws ActivityTreeRestServiceException {
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();

		if (resourceStore != null) {
			resourceStore.createAnnotation(activityId, annotation);
		} else {
			throw new ResourceStoreException();
		}

		return;
	}

	public void perform() throws ActivityTreeRestServiceException {
		// Token 0 is the activity Id, used both for the create and for the retrieval.
		String activityId = getUriTokens()[0];

		// Create request: add the annotation from the request document first
		if (getHttpMethod() == 1003) {
			// This stays null if there is no request document, no root element or no "annotation"
			// child. In each of those cases the create step is skipped silently and the list is
			// still returned.
			Element annotation = null;
			Document requestDocument = getRequestDocument();

			if (requestDocument != null) {
				Element root = requestDocument.getDocumentElement();

				if (root != null) {
					annotation = XmlUtil.getChild(root, "annotation");
				}
			}

			if (annotation != null) {
				// The blank resource is bound to the activity Id from the URI before fromXml fills
				// its fields from the request element. The same Id is then passed to the store
				// again.
				AnnotationResource newAnnotation = new AnnotationResource(activityId, null, (Locale) null, null);
				newAnnotation.fromXml(annotation);
				createAnnotation(activityId, newAnnotation);
			}
		}

		// This runs for every HTTP method, so a 1003 request answers with the full list rather
		// than with the new annotation alone.
		_annotations = retrieveAnnotations(activityId);
	}

	protected AnnotationResource[] retrieveAnnotations(String activityId) throws ActivityTreeRestServiceException {
		AnnotationResource[] retVal = null;

		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();

		if (resourceStore != null) {
			retVal = resourceStore.retrieveAnnotations(activityId);
		} else {
			// A missing store fails the whole request. For 1003 the create has already thrown by
			// this point, so this line is reached only for other methods.
			throw new ResourceStoreException();
		}

		return retVal;
	}
}
