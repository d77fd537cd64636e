package com.zaltetra.kmusicstudies.widget.badgeView;

import android.content.Context;

/**
 * Ready-made badges: round red bubbles of a given size in dp. createCircle is a small dot for
 * "something new"; the S variants use a smaller count font; createCircleSize takes width and
 * height separately.
 */
public final class BadgeFactory {

    private BadgeFactory() {
    }

    /** A dot of sizeDp. */
    public static BadgeView createCircle(Context context, int sizeDp) {
        return new BadgeView(context).setBadgeLayoutParams(sizeDp, sizeDp);
    }

    /** A count bubble of sizeDp. */
    public static BadgeView createCircleType(Context context, int sizeDp) {
        BadgeView badge = new BadgeView(context).setBadgeLayoutParams(sizeDp, sizeDp);
        badge.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 10);
        return badge;
    }

    /** A count bubble of sizeDp with a small font. */
    public static BadgeView createCircleS(Context context, int sizeDp) {
        BadgeView badge = new BadgeView(context).setBadgeLayoutParams(sizeDp, sizeDp);
        badge.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 8);
        return badge;
    }

    /** A larger count bubble of sizeDp (for counts on title bar buttons). */
    public static BadgeView createCircleTypeS(Context context, int sizeDp) {
        BadgeView badge = new BadgeView(context).setBadgeLayoutParams(sizeDp, sizeDp);
        badge.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 11);
        return badge;
    }

    public static BadgeView createCircleSize(Context context, int widthDp, int heightDp) {
        return new BadgeView(context).setBadgeLayoutParams(widthDp, heightDp);
    }
}
