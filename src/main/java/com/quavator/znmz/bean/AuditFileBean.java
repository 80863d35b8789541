/*
 * Carries one approval record for a media asset: the applicant and apply date, the workflow,
 * history and node values, the approver's role, name and outcome, flags for approving or revoking,
 * and the asset's name, type, size, link and cover image. It is a plain mutable bean with one
 * getter and one setter per field. It has no logic, validation or parceling, so values are stored
 * and returned exactly as set.
 */
package com.quavator.znmz.bean;

public class AuditFileBean {
    /**
     * appInfoId, approveUserId, approveTime and approveDesc are typed Object, so whatever value is
     * assigned comes back unchanged, and readers must check its runtime type before casting it.
     */
    private Object appInfoId;
    private int approveId;
    /**
     * Held as an int, while AssetLibraryBean keeps assetId as a long; copying from there needs a
     * narrowing cast, and ids above 2147483647 do not fit.
     */
    private int assetId;
    private int applyType;
    private String applyUserId;
    private String applyDate;
    private String applyRemark;
    private int approveStatus;
    private int tenantId;
    private int workflowId;
    private int historyId;
    private String approveRoleId;
    private Object approveUserId;
    private Object approveTime;
    private Object approveDesc;
    private int approveDetailStatus;
    private int node;
    /**
     * Because these two flag names already start with is, their accessors carry the prefix twice:
     * isIsAllowApprove and isIsAllowRevoke.
     */
    private boolean isAllowApprove;
    private boolean isAllowRevoke;
    private String approveUserName;
    private String mediaName;
    private int type;
    private int isShare;
    /**
     * The explicit 0 equals the Java default for long, so a record whose size is never set reports
     * 0.
     */
    private long size = 0;
    private String url;
    private String coverImg;

    public Object getAppInfoId() {
        return appInfoId;
    }

    public void setAppInfoId(Object appInfoId) {
        this.appInfoId = appInfoId;
    }

    public int getApproveId() {
        return approveId;
    }

    public void setApproveId(int approveId) {
        this.approveId = approveId;
    }

    public int getAssetId() {
        return assetId;
    }

    public void setAssetId(int assetId) {
        this.assetId = assetId;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(String applyUserId) {
        this.applyUserId = applyUserId;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getApplyRemark() {
        return applyRemark;
    }

    public void setApplyRemark(String applyRemark) {
        this.applyRemark = applyRemark;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public int getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(int workflowId) {
        this.workflowId = workflowId;
    }

    public int getHistoryId() {
        return historyId;
    }

    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    public String getApproveRoleId() {
        return approveRoleId;
    }

    public void setApproveRoleId(String approveRoleId) {
        this.approveRoleId = approveRoleId;
    }

    public Object getApproveUserId() {
        return approveUserId;
    }

    public void setApproveUserId(Object approveUserId) {
        this.approveUserId = approveUserId;
    }

    public Object getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(Object approveTime) {
        this.approveTime = approveTime;
    }

    public Object getApproveDesc() {
        return approveDesc;
    }

    public void setApproveDesc(Object approveDesc) {
        this.approveDesc = approveDesc;
    }

    public int getApproveDetailStatus() {
        return approveDetailStatus;
    }

    public void setApproveDetailStatus(int approveDetailStatus) {
        this.approveDetailStatus = approveDetailStatus;
    }

    public int getNode() {
        return node;
    }

    public void setNode(int node) {
        this.node = node;
    }

    public boolean isIsAllowApprove() {
        return isAllowApprove;
    }

    public void setIsAllowApprove(boolean isAllowApprove) {
        this.isAllowApprove = isAllowApprove;
    }

    public boolean isIsAllowRevoke() {
        return isAllowRevoke;
    }

    public void setIsAllowRevoke(boolean isAllowRevoke) {
        this.isAllowRevoke = isAllowRevoke;
    }

    public String getApproveUserName() {
        return approveUserName;
    }

    public void setApproveUserName(String approveUserName) {
        this.approveUserName = approveUserName;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }
}
