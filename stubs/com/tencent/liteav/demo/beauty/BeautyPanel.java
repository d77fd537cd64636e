/*
 * Stand-in for BeautyPanel of the Tencent beauty demo module (com.tencent.liteav.demo.beauty,
 * not served): the panel where the viewer adjusts beauty while co-anchoring. Here it is a plain
 * vertical panel with three sliders (beauty, whiteness, ruddiness, 0..9) that pass their values
 * to the proxy set with setProxy (the app's LiveRoomBeautyKitLive implements IBeautyKit).
 */
package com.tencent.liteav.demo.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class BeautyPanel extends LinearLayout {

    /**
     * Receives the panel's settings.
     */
    public interface IBeautyKit {
        void setBeautyLevel(int level);

        void setWhitenessLevel(int level);

        void setRuddyLevel(int level);
    }

    private static final int MAX_LEVEL = 9;

    private IBeautyKit mProxy;

    public BeautyPanel(Context context) {
        this(context, null);
    }

    public BeautyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        BeautyParams defaults = new BeautyParams();
        addSlider("美颜", (int) defaults.mBeautyLevel, 0);
        addSlider("美白", (int) defaults.mWhiteLevel, 1);
        addSlider("红润", (int) defaults.mRuddyLevel, 2);
    }

    public void setProxy(IBeautyKit proxy) {
        mProxy = proxy;
    }

    private void addSlider(String label, int value, final int which) {
        TextView title = new TextView(getContext());
        title.setText(label);
        addView(title);
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(MAX_LEVEL);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser || mProxy == null) {
                    return;
                }
                if (which == 0) {
                    mProxy.setBeautyLevel(progress);
                } else if (which == 1) {
                    mProxy.setWhitenessLevel(progress);
                } else {
                    mProxy.setRuddyLevel(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
