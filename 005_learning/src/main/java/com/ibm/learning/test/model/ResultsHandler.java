package com.ibm.learning.test.model;

import java.util.List;

import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;

/**
 * Table handler that wraps a list of result entries in a data model for display.
 */
public class ResultsHandler extends CustomTable{
    /**
     * Created lazily and reused across calls.
     */
    private DataModel resultsModel;
    private List resultsList;

    /**
     * Rewraps the list each time, so the model shows the latest setResultsList value. A null list
     * gives an empty model.
     */
    public DataModel getModel() {
        if (resultsModel == null) {
            resultsModel = new ListDataModel();
        }
        resultsModel.setWrappedData(getResultsList());
        return resultsModel;
    }

    public List getResultsList() {
        return resultsList;
    }

    public void setResultsList(List resultsList) {
        this.resultsList = resultsList;
    }

    public void setModel(DataModel resultsModel) {
        this.resultsModel = resultsModel;
    }
}
