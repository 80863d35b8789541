package com.quavator.znmz.event;

/**
 * 文件被删除、移动、发布等之后刷新素材列表
 */
public class RefreshIndexData {
}
