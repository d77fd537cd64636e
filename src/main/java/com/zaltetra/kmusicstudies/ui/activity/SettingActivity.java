package com.zaltetra.kmusicstudies.ui.activity;

import com.zaltetra.kmusicstudies.common.MyActivity;

/**
 * The screen HomeActivity's upload-progress notification names in its PendingIntent. That intent
 * is never attached to the notification (no setContentIntent), so nothing can start this screen;
 * the type only keeps HomeActivity's code as it is. The app's settings are SettingMineActivity.
 */
public abstract class SettingActivity extends MyActivity {
}
