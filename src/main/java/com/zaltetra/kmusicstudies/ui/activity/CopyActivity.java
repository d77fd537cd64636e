package com.zaltetra.kmusicstudies.ui.activity;

import com.zaltetra.kmusicstudies.common.MyActivity;

/**
 * The host type that the copied fragment template names: the fragments written from it extend
 * MyFragment&lt;CopyActivity&gt; and use their host only as a MyActivity (context, lifecycle,
 * request listener), so they run in any of the app's screens (HomeActivity, FragmentCopyActivity).
 * Nothing starts it.
 */
public abstract class CopyActivity extends MyActivity {
}
