/*
 * Runs on the main thread to hide a TCControllerWindow's bars, holding that controller only
 * through a weak reference.
 */
package com.zaltetra.kmusicstudies.widget.plays.controller;

import java.lang.ref.WeakReference;

/** Hides the controller's bars; posted with a delay after each touch. */
public class HideViewControllerViewRunnable implements Runnable {

    /**
     * A pending post cannot keep the controller alive; once it is collected, run does nothing.
     */
    private final WeakReference<TCControllerWindow> mController;

    public HideViewControllerViewRunnable(TCControllerWindow controller) {
        mController = new WeakReference<>(controller);
    }

    @Override
    public void run() {
        TCControllerWindow controller = mController.get();
        if (controller != null) {
            controller.hide();
        }
    }
}
