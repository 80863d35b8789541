/*
 * A read-only pair, filled from the response, since there is no constructor or setter.
 */
package com.quavator.znmz.bean;

/**
 * mediaShare/creat/sharePath 的结果：分享链接的路径码和提取码
 */
public class ShareLinkBean {
    private String pathCode;
    private String shareCode;

    public String getPathCode() {
        return pathCode;
    }

    public String getShareCode() {
        return shareCode;
    }
}
