/*
 * Around-closure whose run unpacks the six values stored by start2Logged and calls start2Impl. It
 * unboxes the index and delet ints at state[2] and state[4], so the slot order must match that
 * array.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.content.Context;

import com.zaltetra.kmusicstudies.http.response.album.AlbumPhotoAllotosBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImageCollectionActivity$Start2LogClosure extends AroundClosure {
    public ImageCollectionActivity$Start2LogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ImageCollectionActivity.start2Impl((Context)state[0], (AlbumPhotoAllotosBean)state[1], Conversions.intValue(state[2]), (String)state[3], Conversions.intValue(state[4]),(JoinPoint)state[5]);
        return null;
    }
}
