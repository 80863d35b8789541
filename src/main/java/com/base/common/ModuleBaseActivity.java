package com.base.common;

import com.quavator.znmz.activity.BaseActivity;

/**
 * 功能模块（语音转写等）页面的基类：布局、initView/initData 顺序和加载框与素材库模块的 BaseActivity 相同
 */
public abstract class ModuleBaseActivity extends BaseActivity {
}
