// Stand-in for ToastUtils' ToastInterceptor (com.hjq.toast, not served): decides whether a toast
// is shown. By default blank texts are stopped; subclasses may add their own checks.
package com.hjq.toast;

import android.text.TextUtils;
import android.widget.Toast;

public class ToastInterceptor {

    /** true: do not show this toast. */
    public boolean intercept(Toast toast, CharSequence text) {
        return text == null || TextUtils.isEmpty(text.toString().trim());
    }
}
