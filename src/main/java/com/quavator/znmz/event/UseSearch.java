package com.quavator.znmz.event;

/**
 * 搜索页的列表请求使用搜索框：让搜索框获得焦点并显示当前的类型筛选
 */
public class UseSearch {
}
