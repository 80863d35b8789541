package com.quavator.rm.Bean;

/**
 * The parameter handed to a detail page as JSON: the item's id and, for workflow items, its process id.
 */
public class IdParam {
    private String id;
    private String processId;

    public IdParam(String id) {
        this.id = id;
    }

    public IdParam(String id, String processId) {
        this.id = id;
        this.processId = processId;
    }
}
