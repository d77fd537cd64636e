// Stand-in for Broccoli (me.samlss.broccoli, not served): skeleton placeholders. show() covers
// each registered view with its placeholder drawable (grey by default) and hides its content
// (text, image); clearAllPlaceholders() gives the views back their look and keeps them registered
// for a later show(); removeAllPlaceholders() gives them back and forgets them.
package me.samlss.broccoli;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class Broccoli {

    private static final int DEFAULT_COLOR = Color.parseColor("#DDDDDD");

    private final Map<View, PlaceholderParameter> mParameters = new LinkedHashMap<>();
    private final Map<View, SavedState> mSaved = new LinkedHashMap<>();

    /** Registers the views with these ids, each covered in grey when shown. */
    public Broccoli addPlaceholders(Activity activity, int... viewIds) {
        if (activity == null || viewIds == null) {
            return this;
        }
        for (int id : viewIds) {
            View view = activity.findViewById(id);
            if (view != null) {
                addPlaceholder(new PlaceholderParameter.Builder().setView(view).build());
            }
        }
        return this;
    }

    public Broccoli addPlaceholder(PlaceholderParameter parameter) {
        if (parameter != null && parameter.getView() != null) {
            mParameters.put(parameter.getView(), parameter);
        }
        return this;
    }

    public void show() {
        for (PlaceholderParameter parameter : mParameters.values()) {
            View view = parameter.getView();
            if (mSaved.containsKey(view)) {
                continue;
            }
            mSaved.put(view, new SavedState(view));
            Drawable drawable = parameter.getDrawable() != null ? parameter.getDrawable() : new ColorDrawable(DEFAULT_COLOR);
            view.setBackground(drawable);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.TRANSPARENT);
                ((TextView) view).setCompoundDrawables(null, null, null, null);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            }
            if (drawable instanceof BroccoliGradientDrawable) {
                ((BroccoliGradientDrawable) drawable).start();
            }
        }
    }

    public void clearAllPlaceholders() {
        for (Map.Entry<View, SavedState> entry : mSaved.entrySet()) {
            entry.getValue().restore(entry.getKey());
        }
        mSaved.clear();
    }

    public void removeAllPlaceholders() {
        clearAllPlaceholders();
        mParameters.clear();
    }

    /** What show() changed on a view. */
    private static final class SavedState {

        private final Drawable mBackground;
        private ColorStateList mTextColors;
        private Drawable[] mCompoundDrawables;
        private Drawable mImage;

        SavedState(View view) {
            mBackground = view.getBackground();
            if (view instanceof TextView) {
                mTextColors = ((TextView) view).getTextColors();
                mCompoundDrawables = ((TextView) view).getCompoundDrawables();
            } else if (view instanceof ImageView) {
                mImage = ((ImageView) view).getDrawable();
            }
        }

        void restore(View view) {
            Drawable placeholder = view.getBackground();
            if (placeholder instanceof BroccoliGradientDrawable) {
                ((BroccoliGradientDrawable) placeholder).stop();
            }
            view.setBackground(mBackground);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                if (mTextColors != null) {
                    textView.setTextColor(mTextColors);
                }
                if (mCompoundDrawables != null) {
                    textView.setCompoundDrawables(mCompoundDrawables[0], mCompoundDrawables[1],
                            mCompoundDrawables[2], mCompoundDrawables[3]);
                }
            } else if (view instanceof ImageView) {
                // an image loaded meanwhile (e.g. by Glide) wins over the saved one
                if (((ImageView) view).getDrawable() == null) {
                    ((ImageView) view).setImageDrawable(mImage);
                }
            }
        }
    }
}
