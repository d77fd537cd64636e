// Stand-in for RichText (com.zzhoujay.richtext, not served): renders HTML into a TextView with
// Html.fromHtml (links clickable). Renders are grouped by a tag (usually the screen) so clear(tag)
// can undo them when the screen goes away; recycle() clears all.
package com.zzhoujay.richtext;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RichText {

    private static final Map<Object, List<WeakReference<TextView>>> BOUND = new HashMap<>();

    private final String mHtml;
    private Object mTag;

    private RichText(String html) {
        mHtml = html == null ? "" : html;
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    /** Groups this render under tag, for clear(tag). */
    public RichText bind(Object tag) {
        mTag = tag;
        return this;
    }

    public void into(TextView textView) {
        Spanned text;
        if (Build.VERSION.SDK_INT >= 24) {
            text = Html.fromHtml(mHtml, Html.FROM_HTML_MODE_LEGACY);
        } else {
            text = Html.fromHtml(mHtml);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        synchronized (BOUND) {
            Object tag = mTag != null ? mTag : textView.getContext();
            List<WeakReference<TextView>> views = BOUND.get(tag);
            if (views == null) {
                views = new ArrayList<>();
                BOUND.put(tag, views);
            }
            views.add(new WeakReference<>(textView));
        }
    }

    /** Empties the TextViews rendered under this tag and forgets them. */
    public static void clear(Object tag) {
        List<WeakReference<TextView>> views;
        synchronized (BOUND) {
            views = BOUND.remove(tag);
        }
        if (views != null) {
            for (WeakReference<TextView> ref : views) {
                TextView view = ref.get();
                if (view != null) {
                    view.setText(null);
                }
            }
        }
    }

    /** Forgets every render (at app exit). */
    public static void recycle() {
        synchronized (BOUND) {
            BOUND.clear();
        }
    }
}
