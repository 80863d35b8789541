package com.quavator.rm.Bean;

import java.util.List;

/**
 * The signature fields a library asks of a story; required ones must be filled before saving.
 */
public class StoryAttribute {
    private List<StoryAttributeBean> storyAttribute;

    public List<StoryAttributeBean> getStoryAttribute() {
        return storyAttribute;
    }

    /**
     * code names the field (cover, shareCover ...), name is its label, required is 1 when it must be set.
     */
    public static class StoryAttributeBean {
        private String code;
        private String name;
        private int required;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public int getRequired() {
            return required;
        }
    }
}
