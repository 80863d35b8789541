package com.base.common;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 各模块 Activity 的公共基类
 */
public class CommonBaseActivity extends AppCompatActivity {
}
