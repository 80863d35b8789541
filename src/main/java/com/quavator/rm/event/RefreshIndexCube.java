package com.quavator.rm.event;

// 刷新首页立方体
public class RefreshIndexCube {
}
