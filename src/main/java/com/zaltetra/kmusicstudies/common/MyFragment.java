package com.zaltetra.kmusicstudies.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.kmusicstudies.action.ToastAction;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.utils.Utils;

import java.io.Serializable;

import okhttp3.Call;

/**
 * Base of the app's fragments, attached to an activity of type A: inflates getLayoutId(), binds it
 * with ButterKnife, then runs initView() and initData(); wires the title bar found in its layout,
 * shows the activity's wait dialog while its requests run and toasts their errors.
 */
public abstract class MyFragment<A extends MyActivity> extends Fragment
        implements ToastAction, OnTitleBarListener, OnHttpListener, View.OnClickListener {

    private A mActivity;
    private View mRootView;
    private Unbinder mButterKnife;
    private TitleBar mTitleBar;
    private ImmersionBar mImmersionBar;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Hosts are the app's screens; any other host leaves getAttachActivity() null.
        mActivity = requireActivity() instanceof MyActivity ? (A) requireActivity() : null;
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() > 0) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            mButterKnife = ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getTitleBar() != null) {
            mTitleBar.setOnTitleBarListener(this);
        }
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
            if (mTitleBar != null) {
                ImmersionBar.setTitleBar(this, mTitleBar);
            }
        }
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        if (mButterKnife != null) {
            mButterKnife.unbind();
            mButterKnife = null;
        }
        mRootView = null;
        mTitleBar = null;
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /** The activity this fragment is attached to (null while detached). */
    public A getAttachActivity() {
        return mActivity;
    }

    public <V extends View> V findViewById(int id) {
        return mRootView != null ? mRootView.findViewById(id) : null;
    }

    /** The first {@link TitleBar} in this fragment's layout, or null. */
    @Nullable
    public TitleBar getTitleBar() {
        if (mTitleBar == null && mRootView instanceof ViewGroup) {
            mTitleBar = MyActivity.findTitleBar((ViewGroup) mRootView);
        }
        return mTitleBar;
    }

    public void setTitle(CharSequence title) {
        if (getTitleBar() != null) {
            mTitleBar.setTitle(title);
        }
    }

    public void setTitle(@StringRes int id) {
        setTitle(getString(id));
    }

    public void setLeftIcon(int id) {
        if (getTitleBar() != null) {
            setDrawables(mTitleBar.getLeftView(), id, 0);
        }
    }

    public void setRightIcon(int id) {
        if (getTitleBar() != null) {
            setDrawables(mTitleBar.getRightView(), id, 2);
        }
    }

    public void setRightTitle(CharSequence title) {
        if (getTitleBar() != null) {
            mTitleBar.getRightView().setText(title);
        }
    }

    /** {@link OnTitleBarListener}: the left button closes the activity. */
    @Override
    public void onLeftClick(View v) {
        if (mActivity != null) {
            mActivity.onBackPressed();
        }
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    /** Whether this fragment sets up the status bar itself when shown (off by default). */
    public boolean isStatusBarEnabled() {
        return false;
    }

    public boolean isStatusBarDarkFont() {
        return true;
    }

    /** Whether the status bar text is dark while this fragment shows (DiscoverFragment decides by its bar). */
    public boolean statusBarDarkFont() {
        return isStatusBarDarkFont();
    }

    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this).statusBarDarkFont(statusBarDarkFont());
    }

    /** Registers this fragment as the click listener of the views with these ids. */
    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /** Key events passed on by the activity; true when handled. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** Finishes the activity this fragment is attached to. */
    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    /** Starts an activity and hands its result to the callback (through the activity). */
    public void startActivityForResult(Intent intent, BaseActivity.OnActivityCallback callback) {
        mActivity.startActivityForResult(intent, null, callback);
    }

    public void startActivityForResult(Class<? extends Activity> clazz, BaseActivity.OnActivityCallback callback) {
        mActivity.startActivityForResult(new Intent(getContext(), clazz), null, callback);
    }

    public boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    /** The colour of this colour resource (CourseListFragment's rows). */
    public int getColor(@ColorRes int id) {
        return ContextCompat.getColor(requireContext(), id);
    }

    /** An argument string, or null when there is none (callers test for null). */
    public String getString(String key) {
        Bundle args = getArguments();
        return args != null ? args.getString(key) : null;
    }

    public int getInt(String key) {
        Bundle args = getArguments();
        return args != null ? args.getInt(key) : 0;
    }

    public boolean getBoolean(String key) {
        Bundle args = getArguments();
        return args != null && args.getBoolean(key);
    }

    @SuppressWarnings("unchecked")
    public <S extends Serializable> S getSerializable(String key) {
        Bundle args = getArguments();
        return args != null ? (S) args.getSerializable(key) : null;
    }

    @Override
    public void toast(@StringRes int id) {
        toast(getString(id));
    }

    public void showDialog() {
        if (mActivity != null) {
            mActivity.showDialog();
        }
    }

    public void showDialog(String message) {
        if (mActivity != null) {
            mActivity.showDialog(message);
        }
    }

    public void hideDialog() {
        if (mActivity != null) {
            mActivity.hideDialog();
        }
    }

    /** {@link OnHttpListener}: the wait dialog shows while a request runs. */
    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
        if (result instanceof HttpData && ((HttpData<?>) result).getState() != 0) {
            toast(((HttpData<?>) result).getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    /** See {@link MyActivity#getNewData(String)}. */
    public String getNewData(String bodyHTML) {
        return MyActivity.getHtmlData(bodyHTML);
    }

    /** Puts a drawable on one side of the text: position 0 left, 1 top, 2 right, 3 bottom. */
    public void setDrawables(TextView textView, int drawableId, int position) {
        Utils.setDrawable(requireContext(), textView, drawableId, position);
    }

    /** Reports a tap on the banner with this id. */
    public void setBannerClic(String id) {
        if (mActivity != null) {
            mActivity.setBannerClic(id);
        }
    }

    /** Logs a share of the record with this id under the event type. */
    public void setSareData(String type, String id) {
        if (mActivity != null) {
            mActivity.setSareData(type, id);
        }
    }

    /** The brightness of the activity's screen (0..1); 0 when the context is no activity. */
    public static float getActivityBrightness(Context context) {
        return context instanceof Activity ? MyActivity.brightnessOf((Activity) context) : 0f;
    }
}
