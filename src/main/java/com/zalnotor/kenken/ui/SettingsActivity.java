/*
 * Shows the preference screen from R.xml.preferences as a fragment that fills the content area.
 */
package com.zalnotor.kenken.ui;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.zalnotor.kenken.huawei.R;

/**
 * 设置：屏幕常亮、音效、重复数字提示、算式错误提示，保存在默认 SharedPreferences
 */
public class SettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, the fragment manager restores the existing fragment; adding one only when
        // there is no saved state keeps a single copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // PreferenceFragmentCompat stores changes in the default SharedPreferences, the same
            // store PrefHelper writes to.
            setPreferencesFromResource(R.xml.preferences, rootKey);
        }
    }
}
