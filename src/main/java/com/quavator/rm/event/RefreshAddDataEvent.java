package com.quavator.rm.event;

// 刷新新建功能内容
public class RefreshAddDataEvent {
}
