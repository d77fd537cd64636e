/*
 * Builds dialogs from a layout through a chainable Builder that stores settings and copies them
 * onto a new BaseDialog in create(); it also applies them at once to a dialog that already exists.
 * The dialog registers itself as its own platform show and dismiss listener, fans each event out
 * to listeners that receive the BaseDialog, and moves its Lifecycle between CREATED and RESUMED.
 * View lookups, texts and click wiring in the builder work on the inflated layout before any
 * dialog exists. setContentView must come first, because findViewById and create() throw without
 * it.
 */
package com.zaltetra.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog built through {@link Builder}: a layout, its gravity, size and animation, texts and click
 * listeners by view id, and show/dismiss/key listeners that receive this dialog.
 */
public class BaseDialog extends AppCompatDialog implements LifecycleOwner, AnimAction,
        DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    /**
     * Set to CREATED in the constructor, RESUMED on each show and back to CREATED on each dismiss.
     */
    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);

    /**
     * Both lists stay null until the first add, so the dispatch methods test for null.
     */
    private List<OnShowListener> mShowListeners;
    private List<OnDismissListener> mDismissListeners;

    public BaseDialog(Context context) {
        // Uses the library's default dialog style.
        this(context, R.style.BaseDialogStyle);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The dialog is its own single platform show and dismiss listener; if a caller later calls
        // setOnShowListener or setOnDismissListener, that replaces this one, and the fan-out and
        // lifecycle updates for that event stop.
        super.setOnShowListener(this);
        super.setOnDismissListener(this);
        mLifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    /** The layout root set by the builder, or null before a view is set. */
    public View getContentView() {
        // Returns the first child of the window's content frame, which is the layout root the
        // builder set; with an empty frame it returns the frame itself.
        View content = findViewById(Window.ID_ANDROID_CONTENT);
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            return ((ViewGroup) content).getChildAt(0);
        }
        return content;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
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
    public void onShow(DialogInterface dialog) {
        mLifecycle.setCurrentState(Lifecycle.State.RESUMED);
        if (mShowListeners != null) {
            // Loops over a copy, so a listener that adds another listener while it runs does not
            // break the loop; the new one is first called on the next show.
            for (OnShowListener listener : new ArrayList<>(mShowListeners)) {
                listener.onShow(this);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mLifecycle.setCurrentState(Lifecycle.State.CREATED);
        if (mDismissListeners != null) {
            for (OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
                listener.onDismiss(this);
            }
        }
    }

    /**
     * Builds a {@link BaseDialog}. The layout is inflated by setContentView right away, so
     * findViewById works in the constructor of a subclass. The builder is the click listener of
     * the ids given to setOnClickListener(int...) and the lifecycle owner of its requests.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class Builder<B extends Builder> implements LifecycleOwner, View.OnClickListener {

        private final Context mContext;
        // Null until create(); each setter below stores its value and, when this is non-null, also
        // applies it to the live dialog.
        private BaseDialog mDialog;
        private View mContentView;

        // Defaults: base style, window's own animation, centred, wrap-content in both directions,
        // and cancelable by back key and by an outside touch.
        private int mThemeId = R.style.BaseDialogStyle;
        private int mAnimStyle = AnimAction.DEFAULT;
        private int mGravity = Gravity.CENTER;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;

        // Kept so create() can copy them onto the dialog; listeners added after creation go both
        // here and onto the live dialog.
        private final List<OnShowListener> mShowListeners = new ArrayList<>();
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();
        private OnKeyListener mKeyListener;

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int id) {
            // Inflated into a scratch parent so the root keeps its own layout params.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        // Only a MATCH_PARENT dimension in the root's layout params is copied; any other value, or
        // a view with no params, leaves the stored size alone. For example, a root with width
        // match_parent and height 200dp gives mWidth = MATCH_PARENT and mHeight still
        // WRAP_CONTENT.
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
            if (mDialog != null) {
                mDialog.setContentView(view);
            }
            return (B) this;
        }

        // Read only in create(), so it has no effect on a dialog that already exists.
        public B setThemeStyle(int id) {
            mThemeId = id;
            return (B) this;
        }

        /** A style from {@link AnimAction}; DEFAULT keeps the window's animation. */
        public B setAnimStyle(int id) {
            mAnimStyle = id;
            // DEFAULT marks "no custom animation" and is never passed to the window.
            if (mDialog != null && id != AnimAction.DEFAULT) {
                mDialog.getWindow().setWindowAnimations(id);
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            if (mDialog != null) {
                mDialog.getWindow().setGravity(gravity);
            }
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            if (mDialog != null) {
                // applySize writes the stored width and height together, so setting one also
                // reapplies the other.
                applySize(mDialog.getWindow());
            }
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            if (mDialog != null) {
                applySize(mDialog.getWindow());
            }
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            if (mDialog != null) {
                mDialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            mShowListeners.add(listener);
            if (mDialog != null) {
                mDialog.addOnShowListener(listener);
            }
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
            if (mDialog != null) {
                mDialog.addOnDismissListener(listener);
            }
            return (B) this;
        }

        public B setOnKeyListener(OnKeyListener listener) {
            mKeyListener = listener;
            if (mDialog != null) {
                // Adapts to the platform key listener and drops the key code; the listener gets
                // the dialog and the event, and returning true consumes the key. Passing null
                // removes the listener.
                mDialog.setOnKeyListener(listener == null ? null
                        : (dialog, keyCode, event) -> listener.onKey(mDialog, event));
            }
            return (B) this;
        }

        public B setText(@IdRes int viewId, @StringRes int stringId) {
            return setText(viewId, getString(stringId));
        }

        // The view with this id must be a TextView inside the content view; lookups go through
        // findViewById below, which throws before setContentView.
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

        /** Sets a drawable resource as the background of the view with this id. */
        public B setBackground(@IdRes int viewId, int drawableId) {
            findViewById(viewId).setBackgroundResource(drawableId);
            return (B) this;
        }

        /** Calls the listener with the dialog and the view when the view with this id is clicked. */
        public <V extends View> B setOnClickListener(@IdRes int id, OnClickListener<V> listener) {
            final V view = findViewById(id);
            // getDialog() runs at click time, so the callback gets the current dialog, creating it
            // if it does not exist yet.
            view.setOnClickListener(v -> listener.onClick(getDialog(), view));
            return (B) this;
        }

        /** Makes this builder the click listener of the views with these ids. */
        public B setOnClickListener(@IdRes int... ids) {
            for (int id : ids) {
                // Clicks go to onClick below, which does nothing here; subclasses override it and
                // switch on the view id.
                findViewById(id).setOnClickListener(this);
            }
            return (B) this;
        }

        @Override
        public void onClick(View v) {
        }

        // Searches only the stored content view, so it works before any dialog exists.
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

        public <S> S getSystemService(Class<S> serviceClass) {
            return ContextCompat.getSystemService(mContext, serviceClass);
        }

        public boolean isCreated() {
            return mDialog != null;
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        /** The dialog, created on first use. */
        public BaseDialog getDialog() {
            // Later calls return the same instance until create() is called again.
            if (mDialog == null) {
                create();
            }
            return mDialog;
        }

        // Each call builds a new dialog, replaces mDialog and applies every stored setting,
        // listener and the key listener to it.
        public BaseDialog create() {
            if (mContentView == null) {
                // Thrown when no layout was set, so neither show() nor getDialog() can build a
                // dialog without a content view.
                throw new IllegalArgumentException("setContentView must be called first");
            }
            mDialog = createDialog(mContext, mThemeId);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            for (OnShowListener listener : mShowListeners) {
                mDialog.addOnShowListener(listener);
            }
            for (OnDismissListener listener : mDismissListeners) {
                mDialog.addOnDismissListener(listener);
            }
            if (mKeyListener != null) {
                mDialog.setOnKeyListener((dialog, keyCode, event) -> mKeyListener.onKey(mDialog, event));
            }
            Window window = mDialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the layout's own background visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(mGravity);
                // Same DEFAULT sentinel as setAnimStyle.
                if (mAnimStyle != AnimAction.DEFAULT) {
                    window.setWindowAnimations(mAnimStyle);
                }
                applySize(window);
            }
            return mDialog;
        }

        // Hook for a subclass to return its own BaseDialog type; create() then applies the stored
        // settings to whatever this returns.
        protected BaseDialog createDialog(Context context, int themeId) {
            return new BaseDialog(context, themeId);
        }

        private void applySize(Window window) {
            // Read, change and write back the window attributes, so the other attributes stay as
            // they were.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = mWidth;
            params.height = mHeight;
            window.setAttributes(params);
        }

        // Creates the dialog first if needed, so a builder can be shown without calling create().
        public BaseDialog show() {
            BaseDialog dialog = getDialog();
            dialog.show();
            return dialog;
        }

        // Does nothing when no dialog was created.
        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public boolean post(Runnable r) {
            // Posts through the content view and returns false when there is none; otherwise
            // returns View.post's result.
            return mContentView != null && mContentView.post(r);
        }

        public boolean postDelayed(Runnable r, long delayMillis) {
            return mContentView != null && mContentView.postDelayed(r, delayMillis);
        }

        /** Requests made with this builder live as long as its activity when it has one. */
        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            // With an activity (or any LifecycleOwner) as context, requests follow that lifecycle.
            // Otherwise they follow the dialog's own lifecycle, which creates the dialog here and
            // so needs the content view already set.
            if (mContext instanceof LifecycleOwner) {
                return ((LifecycleOwner) mContext).getLifecycle();
            }
            return getDialog().getLifecycle();
        }
    }

    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    /**
     * Returning true consumes the key event, as with the platform key listener it is wrapped into.
     */
    public interface OnKeyListener {
        boolean onKey(BaseDialog dialog, KeyEvent event);
    }
}
