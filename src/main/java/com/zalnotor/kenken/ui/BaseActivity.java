package com.zalnotor.kenken.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 基础Activity
 *
 */
public class BaseActivity extends AppCompatActivity {
}
