/*
 * Holds comment data with a type, a number, extra text and content; the two constructors fill
 * different fields.
 */
package com.quavator.rm.Bean;

public class PostilBean {

    /**
     * signType can only be set through setSignType and reads 0 until then.
     */
    private int signType;
    private int commentsType;
    private int commentsNumber;
    private String data;
    private String extra;
    private String content;


    /**
     * Sets commentsType but leaves extra null.
     */
    public PostilBean(String data,int type,int number){
        this.data = data;
        this.commentsType = type;
        this.commentsNumber = number;
    }

    /**
     * Sets extra but leaves commentsType at 0; neither constructor sets signType or content.
     */
    public PostilBean(String data,String extra, int number) {
        this.data = data;
        this.extra = extra;
        this.commentsNumber = number;
    }


    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public int getCommentsType() {
        return commentsType;
    }

    public void setCommentsType(int commentsType) {
        this.commentsType = commentsType;
    }

    public int getCommentsNumber() {
        return commentsNumber;
    }

    public void setCommentsNumber(int commentsNumber) {
        this.commentsNumber = commentsNumber;
    }

    /**
     * getcommentsNumber and setcommentsNumber read and write the same field as getCommentsNumber
     * and setCommentsNumber, so a value set through one pair is returned by the other.
     */
    public int getcommentsNumber() {
        return commentsNumber;
    }

    public void setcommentsNumber(int commentsNumber) {
        this.commentsNumber = commentsNumber;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
