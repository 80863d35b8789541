package com.quavator.rm.event;

// 刷新群组
public class RefreshGroupEvent {
}
