package com.quavator.rm.event;

// 刷新群组成员列表
public class RefreshGroupMemberListEvent {
}
