package com.quavator.rm.event;

// 刷新置顶联系人
public class RefreshTopContactsEvent {
}
