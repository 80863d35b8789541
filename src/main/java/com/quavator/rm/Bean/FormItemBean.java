package com.quavator.rm.Bean;

/**
 * One field of the signature form: id is its key in the signature's attributeMap, valueType
 * "Array" for list values.
 */
public class FormItemBean {
    private String id;
    private String title;
    private String valueType;
    private PropsBean props;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getValueType() {
        return valueType;
    }

    public PropsBean getProps() {
        return props;
    }

    public static class PropsBean {
        private boolean required;

        public boolean isRequired() {
            return required;
        }
    }
}
