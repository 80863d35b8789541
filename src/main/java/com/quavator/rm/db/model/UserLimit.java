/*
 * Holds one permission entry as a plain mutable bean. The entry has an identity and
 * classification, a display name, icon and link, optional home-page cube settings, and three
 * parallel sub-entries (pending, awaiting review, done), each with a name, a URL and an int flag.
 * Each field is read and written only through its own getter and setter pair, with no validation
 * and no derived values. Every int field except permClassify starts at -1 instead of the Java
 * default 0.
 */
package com.quavator.rm.db.model;

public class UserLimit {
    /**
     * String key of the entry. It is null until setId is called, and nothing here checks it for
     * uniqueness or format.
     */
    private String id;
    /**
     * This field has no explicit initializer, unlike the other int fields, so it reads 0 until
     * setPermClassify is called.
     */
    private int permClassify; // 权限分类
    private String permClassifyName; // 权限分类名称
    private String name; // 权限名称
    private String permIcon; // 权限图标
    private String permSecondName; // 新建功能备注
    private String permSecondUrl; // 新建功能跳转 url
    /**
     * Starts at -1 rather than 0. The setter stores whatever it receives, with no range check.
     */
    private int indexCube = -1; // 是否首页立方体
    private String permFirstPageIcon; // 首页立方体图标

    private String stayHairName; //待发 名字
    private String stayDetailName; //待审 名字
    private String doneName; //已审 名字

    /**
     * These three flags share the -1 start and pair one-to-one with the name fields above and the
     * URL fields further down.
     */
    private int stayHairType = -1; //待发是否拥有
    private int stayDetailType = -1; //待审是否拥有
    private int doneType = -1; //已审是否拥有

    /**
     * Defaults to -1. A caller that stores -1 itself cannot be told apart from one that never
     * called the setter.
     */
    private int permUniqueType = -1; //是否是初始化界面
    /**
     * Sort position, -1 until set. Nothing in this class sorts by it or rejects negative or
     * duplicate values.
     */
    private int permOrder=-1; //位置排序
    private String nameSpelling; //名字拼音
    private String permUrl;   //导航点击添加
    /**
     * Stored independently of indexCube and permFirstPageIcon, so this class does not keep the
     * three cube fields consistent with one another.
     */
    private int permFirstPageId=-1; // 首页立方体 id

    /**
     * Nothing links this field to stayHairName and stayHairType, so each of the three must be set
     * on its own.
     */
    private String stayHairUrl; //待发 url
    private String stayDetailUrl; //待审 url
    private String doneUrl; //已审 url

    /**
     * The no-argument constructor leaves every String null and every int at its declared start, so
     * objects are filled in by setters afterwards.
     */
    public UserLimit() {
    }
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getPermClassify() {
        return this.permClassify;
    }
    public void setPermClassify(int permClassify) {
        this.permClassify = permClassify;
    }
    public String getPermClassifyName() {
        return this.permClassifyName;
    }
    public void setPermClassifyName(String permClassifyName) {
        this.permClassifyName = permClassifyName;
    }
    public String getPermIcon() {
        return this.permIcon;
    }
    public void setPermIcon(String permIcon) {
        this.permIcon = permIcon;
    }
    public String getPermSecondName() {
        return this.permSecondName;
    }
    public void setPermSecondName(String permSecondName) {
        this.permSecondName = permSecondName;
    }
    public String getPermSecondUrl() {
        return this.permSecondUrl;
    }
    public void setPermSecondUrl(String permSecondUrl) {
        this.permSecondUrl = permSecondUrl;
    }
    public int getIndexCube() {
        return this.indexCube;
    }
    public void setIndexCube(int indexCube) {
        this.indexCube = indexCube;
    }
    public String getPermFirstPageIcon() {
        return this.permFirstPageIcon;
    }
    public void setPermFirstPageIcon(String permFirstPageIcon) {
        this.permFirstPageIcon = permFirstPageIcon;
    }
    public String getStayHairName() {
        return this.stayHairName;
    }
    public void setStayHairName(String stayHairName) {
        this.stayHairName = stayHairName;
    }
    public String getStayDetailName() {
        return this.stayDetailName;
    }
    public void setStayDetailName(String stayDetailName) {
        this.stayDetailName = stayDetailName;
    }
    public String getDoneName() {
        return this.doneName;
    }
    public void setDoneName(String doneName) {
        this.doneName = doneName;
    }
    public int getStayHairType() {
        return this.stayHairType;
    }
    public void setStayHairType(int stayHairType) {
        this.stayHairType = stayHairType;
    }
    public int getStayDetailType() {
        return this.stayDetailType;
    }
    public void setStayDetailType(int stayDetailType) {
        this.stayDetailType = stayDetailType;
    }
    public int getDoneType() {
        return this.doneType;
    }
    public void setDoneType(int doneType) {
        this.doneType = doneType;
    }
    public int getPermUniqueType() {
        return this.permUniqueType;
    }
    public void setPermUniqueType(int permUniqueType) {
        this.permUniqueType = permUniqueType;
    }
    public int getPermOrder() {
        return this.permOrder;
    }
    public void setPermOrder(int permOrder) {
        this.permOrder = permOrder;
    }
    public String getNameSpelling() {
        return this.nameSpelling;
    }
    public void setNameSpelling(String nameSpelling) {
        this.nameSpelling = nameSpelling;
    }
    public String getPermUrl() {
        return this.permUrl;
    }
    public void setPermUrl(String permUrl) {
        this.permUrl = permUrl;
    }
    public int getPermFirstPageId() {
        return this.permFirstPageId;
    }
    public void setPermFirstPageId(int permFirstPageId) {
        this.permFirstPageId = permFirstPageId;
    }
    public String getStayHairUrl() {
        return this.stayHairUrl;
    }
    public void setStayHairUrl(String stayHairUrl) {
        this.stayHairUrl = stayHairUrl;
    }
    public String getStayDetailUrl() {
        return this.stayDetailUrl;
    }
    public void setStayDetailUrl(String stayDetailUrl) {
        this.stayDetailUrl = stayDetailUrl;
    }
    public String getDoneUrl() {
        return this.doneUrl;
    }
    public void setDoneUrl(String doneUrl) {
        this.doneUrl = doneUrl;
    }
}
