/*
 * Popup that only inflates the course list layout; it binds no data and sets no listeners, so what
 * it shows comes from that layout alone.
 */
package com.zaltetra.kmusicstudies.ui.popup;

import android.content.Context;

import com.zaltetra.base.BasePopupWindow;
import com.zaltetra.kmusicstudies.R;

/**
 *  desc   : 课程列表
 */
public final class CurriculumPopup {

    public static final class Builder
            extends BasePopupWindow.Builder<CurriculumPopup.Builder> {
        BasePopupWindow basePopupWindow = null;
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.popup_curriculum);
        }


    }
}
