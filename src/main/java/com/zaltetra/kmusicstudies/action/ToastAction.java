/*
 * Lets any implementing class show a short toast from text, a string resource or any object, with
 * every overload ending in ToastUtils.show.
 */
package com.zaltetra.kmusicstudies.action;

import android.app.Application;

import androidx.annotation.StringRes;

import com.hjq.toast.ToastUtils;
import com.zaltetra.kmusicstudies.helper.ActivityStackManager;

/**
 * Short toasts for any class.
 */
public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(@StringRes int id) {
        Application application = ActivityStackManager.getInstance().getApplication();
        // Without a registered application, the resource id's number is shown as the text.
        toast(application != null ? application.getString(id) : String.valueOf(id));
    }

    default void toast(Object object) {
        toast(String.valueOf(object));
    }
}
