/*
 * Bundles picture-selection options: a mode, a maximum count, a crop flag and a maximum-seconds
 * string, all set by the one constructor.
 */
package com.quavator.rm.Bean;

public class PictureSelectorBean {

    private int mode;
    private int maxSelect;
    private boolean isCrop;
    /**
     * Kept as a String, so callers must parse it before any numeric use.
     */
    private String maxSecond;

    public PictureSelectorBean(int mode,int maxSelect,boolean isCrop,String maxSecond){
        this.mode = mode;
        this.maxSelect = maxSelect;
        this.isCrop = isCrop;
        this.maxSecond = maxSecond;
    }


    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMaxSelect() {
        return maxSelect;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    /**
     * The boolean getter adds the is prefix to a field already named isCrop.
     */
    public boolean isIsCrop() {
        return isCrop;
    }

    public void setIsCrop(boolean isCrop) {
        this.isCrop = isCrop;
    }


    public String getMaxSecond() {
        return maxSecond;
    }

    public void setMaxSecond(String maxSecond) {
        this.maxSecond = maxSecond;
    }
}
