/*
 * Builds popup windows from a layout through a chainable Builder that stores size, gravity,
 * offsets, touch settings, animation and listeners, and copies them onto a new BasePopupWindow in
 * create(). The popup registers itself as its own platform dismiss listener and fans the event out
 * to listeners that receive the popup. It raises its own show event after each successful
 * showAsDropDown or showAtLocation call. Gravity and offsets are read only when the builder shows
 * the popup; the touch settings are read only in create().
 */
package com.zaltetra.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.zaltetra.base.action.AnimAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup window built through {@link Builder}: a layout, its size, offsets and animation, texts and
 * click listeners by view id, and show/dismiss listeners that receive this popup.
 */
public class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * Kept so callers can get the context back from the popup.
     */
    private final Context mContext;
    private List<OnShowListener> mShowListeners;
    private List<OnDismissListener> mDismissListeners;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        // The popup is its own single platform dismiss listener; a later setOnDismissListener call
        // replaces it, and then the added dismiss listeners are no longer called.
        super.setOnDismissListener(this);
    }

    public Context getContext() {
        return mContext;
    }

    public <V extends View> V findViewById(@IdRes int id) {
        // Searches the content view currently set on the popup.
        return getContentView().findViewById(id);
    }

    public void addOnShowListener(OnShowListener listener) {
        if (mShowListeners == null) {
            mShowListeners = new ArrayList<>();
        }
        mShowListeners.add(listener);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        if (mDismissListeners == null) {
            mDismissListeners = new ArrayList<>();
        }
        mDismissListeners.add(listener);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // A popup that is already showing is neither shown again nor reported again, so show
        // listeners run once per actual show.
        if (isShowing()) {
            return;
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // Listeners run after the platform call, when the popup is already on screen.
        dispatchShow();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (isShowing()) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
        dispatchShow();
    }

    private void dispatchShow() {
        if (mShowListeners != null) {
            // Loops over a copy, so a listener that adds another during dispatch does not break
            // the loop.
            for (OnShowListener listener : new ArrayList<>(mShowListeners)) {
                listener.onShow(this);
            }
        }
    }

    @Override
    public void onDismiss() {
        if (mDismissListeners != null) {
            for (OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
                listener.onDismiss(this);
            }
        }
    }

    /**
     * Builds a {@link BasePopupWindow}. The layout is inflated by setContentView right away, so
     * findViewById works in the constructor of a subclass.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        private final Context mContext;
        /**
         * Null until create(); size, animation and listener setters also apply to it when it
         * exists.
         */
        private BasePopupWindow mPopupWindow;
        private View mContentView;

        private int mAnimStyle = AnimAction.DEFAULT;
        /**
         * NO_GRAVITY is replaced by CENTER in showAtLocation but passed as it is to
         * showAsDropDown.
         */
        private int mGravity = Gravity.NO_GRAVITY;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * Offsets start at 0 and are read only when the builder shows the popup.
         */
        private int mXOffset;
        private int mYOffset;
        private boolean mTouchable = true;
        private boolean mOutsideTouchable = true;

        private final List<OnShowListener> mShowListeners = new ArrayList<>();
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int id) {
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        /**
         * Same rule as the dialog builder: only a MATCH_PARENT width or height in the root's
         * layout params is copied into the stored size.
         */
        public B setContentView(View view) {
            mContentView = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    mWidth = params.width;
                }
                if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    mHeight = params.height;
                }
            }
            if (mPopupWindow != null) {
                mPopupWindow.setContentView(view);
            }
            return (B) this;
        }

        /**
         * Only stored; it takes effect at the next show through this builder.
         */
        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setAnimStyle(int id) {
            mAnimStyle = id;
            if (mPopupWindow != null && id != AnimAction.DEFAULT) {
                mPopupWindow.setAnimationStyle(id);
            }
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            if (mPopupWindow != null) {
                mPopupWindow.setWidth(width);
            }
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            if (mPopupWindow != null) {
                mPopupWindow.setHeight(height);
            }
            return (B) this;
        }

        public B setXOffset(int offset) {
            mXOffset = offset;
            return (B) this;
        }

        public B setYOffset(int offset) {
            mYOffset = offset;
            return (B) this;
        }

        /**
         * Read only in create(), so changing either touch flag afterwards does not reach an
         * existing popup.
         */
        public B setTouchable(boolean touchable) {
            mTouchable = touchable;
            return (B) this;
        }

        public B setOutsideTouchable(boolean touchable) {
            mOutsideTouchable = touchable;
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            mShowListeners.add(listener);
            if (mPopupWindow != null) {
                mPopupWindow.addOnShowListener(listener);
            }
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
            if (mPopupWindow != null) {
                mPopupWindow.addOnDismissListener(listener);
            }
            return (B) this;
        }

        public B setText(@IdRes int viewId, @StringRes int stringId) {
            return setText(viewId, getString(stringId));
        }

        /**
         * The view must be a TextView inside the content view; findViewById throws before
         * setContentView.
         */
        public B setText(@IdRes int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
            return (B) this;
        }

        public B setTextColor(@IdRes int id, int color) {
            ((TextView) findViewById(id)).setTextColor(color);
            return (B) this;
        }

        public B setVisibility(@IdRes int id, int visibility) {
            findViewById(id).setVisibility(visibility);
            return (B) this;
        }

        public B setBackground(@IdRes int viewId, int drawableId) {
            findViewById(viewId).setBackgroundResource(drawableId);
            return (B) this;
        }

        /** Calls the listener with the popup and the view when the view with this id is clicked. */
        public <V extends View> B setOnClickListener(@IdRes int id, OnClickListener<V> listener) {
            final V view = findViewById(id);
            // getPopupWindow() runs at click time, so the callback gets the current popup,
            // creating it if needed.
            view.setOnClickListener(v -> listener.onClick(getPopupWindow(), view));
            return (B) this;
        }

        public B setOnClickListener(@IdRes int... ids) {
            for (int id : ids) {
                // Clicks go to onClick below, which does nothing here; subclasses override it.
                findViewById(id).setOnClickListener(this);
            }
            return (B) this;
        }

        @Override
        public void onClick(View v) {
        }

        /**
         * Searches only the stored content view, so it works before the popup exists.
         */
        public <V extends View> V findViewById(@IdRes int id) {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView must be called first");
            }
            return mContentView.findViewById(id);
        }

        public View getContentView() {
            return mContentView;
        }

        public Context getContext() {
            return mContext;
        }

        public Resources getResources() {
            return mContext.getResources();
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        public int getColor(int id) {
            return ContextCompat.getColor(mContext, id);
        }

        public boolean isCreated() {
            return mPopupWindow != null;
        }

        public boolean isShowing() {
            return mPopupWindow != null && mPopupWindow.isShowing();
        }

        /** The popup, created on first use. */
        public BasePopupWindow getPopupWindow() {
            if (mPopupWindow == null) {
                create();
            }
            return mPopupWindow;
        }

        /**
         * Each call builds a new popup, replaces mPopupWindow and applies all stored settings and
         * listeners to it.
         */
        public BasePopupWindow create() {
            if (mContentView == null) {
                throw new IllegalArgumentException("setContentView must be called first");
            }
            mPopupWindow = new BasePopupWindow(mContext);
            mPopupWindow.setContentView(mContentView);
            mPopupWindow.setWidth(mWidth);
            mPopupWindow.setHeight(mHeight);
            // Always focusable, whatever the builder settings.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(mTouchable);
            mPopupWindow.setOutsideTouchable(mOutsideTouchable);
            // A transparent background leaves only the layout's own background visible.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (mAnimStyle != AnimAction.DEFAULT) {
                mPopupWindow.setAnimationStyle(mAnimStyle);
            }
            for (OnShowListener listener : mShowListeners) {
                mPopupWindow.addOnShowListener(listener);
            }
            for (OnDismissListener listener : mDismissListeners) {
                mPopupWindow.addOnDismissListener(listener);
            }
            return mPopupWindow;
        }

        /** Shows the popup below the anchor, moved by the x/y offsets. */
        public BasePopupWindow showAsDropDown(View anchor) {
            BasePopupWindow popupWindow = getPopupWindow();
            // Creates the popup if needed. Gravity is passed unchanged, so with the default
            // NO_GRAVITY the platform's own placement against the anchor applies.
            popupWindow.showAsDropDown(anchor, mXOffset, mYOffset, mGravity);
            return popupWindow;
        }

        /** Shows the popup in the window of the anchor at the gravity and offsets set. */
        public BasePopupWindow showAtLocation(View parent) {
            BasePopupWindow popupWindow = getPopupWindow();
            // With no gravity set, the popup is centred in the parent's window and the offsets
            // move it from that centre; for example, a y offset of 50 places it 50 pixels lower.
            popupWindow.showAtLocation(parent, mGravity == Gravity.NO_GRAVITY ? Gravity.CENTER : mGravity, mXOffset, mYOffset);
            return popupWindow;
        }

        public void dismiss() {
            // Does nothing when no popup was created.
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    }

    public interface OnClickListener<V extends View> {
        /**
         * Gets the popup, created on demand, along with the clicked view.
         */
        void onClick(BasePopupWindow popupWindow, V view);
    }

    public interface OnShowListener {
        void onShow(BasePopupWindow popupWindow);
    }

    public interface OnDismissListener {
        void onDismiss(BasePopupWindow popupWindow);
    }
}
