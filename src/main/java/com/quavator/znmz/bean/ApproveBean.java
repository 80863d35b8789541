package com.quavator.znmz.bean;

/**
 * workflow/isNeedStartApprove 的结果：status 为 true 时下载或发布需要先申请审核
 */
public class ApproveBean {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
