/*
 * Reads, updates or deletes one annotation, identified by URI token 0 as the activity and token 2
 * as the annotation. perform always retrieves first and then branches on the HTTP method code.
 * With 1004 it deletes from the store and calls removeIds on the retrieved copy; any other code
 * only reads. Whatever resource is left in the field is what addRequiredElements writes when the
 * base class builds the response. A resource store must be set before perform.
 */
package com.ibm.learning.activitytree.rest.v1p0.uri;

import com.ibm.learning.activitytree.rest.v1p0.exception.ActivityTreeRestServiceException;
import com.ibm.learning.activitytree.rest.v1p0.exception.ResourceStoreException;
import com.ibm.learning.activitytree.rest.v1p0.resource.ActivityTreeRestServiceResourceStore;
import com.ibm.learning.activitytree.rest.v1p0.resource.AnnotationResource;
import com.ibm.learning.delivery.utility.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>A URI Handler for a single annotation of an activity.</p>
 * 
 */
public class AnnotationUriHandler extends ActivityTreeRestServiceUriHandler {
	/**
	 * Holds the retrieved annotation, after any update merge or removeIds. It is null when the
	 * store found nothing for the two Ids.
	 */
	private AnnotationResource _annotation = null;

	protected AnnotationUriHandler(int httpMethod, String[] uriTokens, Document requestDocument) {
		super(httpMethod, uriTokens, requestDocument);
	}

	protected void addRequiredElements(Document resources) throws ActivityTreeRestServiceException {
		if (_annotation != null) {
			Element root = resources.getDocumentElement();
			_annotation.toXml(resources, root);
		}
	}

	protected void deleteAnnotation(String activityId, String annotationId) throws ActivityTreeRestServiceException {
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();

		if (resourceStore != null) {
			resourceStore.deleteAnnotation(activityId, annotationId);
		} else {
			throw new ResourceStoreException();
		}

		return;
	}

	public void perform() throws ActivityTreeRestServiceException {
		String[] uriTokens = getUriTokens();
		String activityId = uriTokens[0];
		// Token 1 is skipped; the annotation Id is read from index 2.
		String annotationId = uriTokens[2];

		// Retrieving before the switch means an update merges into the stored state, and a delete
		// can still answer with the removed annotation's content.
		_annotation = retrieveAnnotation(activityId, annotationId);

		switch (getHttpMethod()) {
			// Code 1000 is treated as update: fields in the request element overwrite the
			// retrieved annotation, which is then written back under the same Ids. If the store
			// returned null for the Ids, nothing is updated.
			case 1000: // update
				Element updateRoot = null;
				Document requestDocument = getRequestDocument();

				if (requestDocument != null) {
					Element root = requestDocument.getDocumentElement();

					if (root != null) {
						// Without an "annotation" child of the request root, no update is made and
						// the retrieved annotation is returned unchanged.
						updateRoot = XmlUtil.getChild(root, "annotation");
					}
				}

				if (updateRoot != null && _annotation != null) {
					_annotation.fromXml(updateRoot);
					updateAnnotation(activityId, annotationId, _annotation);
				}
				break;
			case 1004: // delete
				// The store delete runs even when retrieval returned null; the check below guards
				// only the in-memory copy.
				deleteAnnotation(activityId, annotationId);
				if (_annotation != null) {
					// The response then carries the deleted annotation after removeIds has run on
					// this copy.
					_annotation.removeIds();
				}
				break;
		}
	}

	protected AnnotationResource retrieveAnnotation(String activityId, String annotationId) throws ActivityTreeRestServiceException {
		AnnotationResource retVal = null;

		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();

		if (resourceStore != null) {
			retVal = resourceStore.retrieveAnnotation(activityId, annotationId);
		} else {
			throw new ResourceStoreException();
		}

		return retVal;
	}

	protected void updateAnnotation(String activityId, String annotationId, AnnotationResource annotation)
			throws ActivityTreeRestServiceException {
		ActivityTreeRestServiceResourceStore resourceStore = getResourceStore();

		if (resourceStore != null) {
			resourceStore.updateAnnotation(activityId, annotationId, annotation);
		} else {
			throw new ResourceStoreException();
		}

		return;
	}
}
