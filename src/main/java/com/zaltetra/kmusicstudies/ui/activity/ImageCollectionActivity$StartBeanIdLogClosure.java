/*
 * Around-closure whose run passes the six values stored by startBeanIdLogged to startBeanIdImpl,
 * in that array's order. It unboxes the index at state[2]; the type and id strings sit at state[3]
 * and state[4].
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.content.Context;

import com.zaltetra.kmusicstudies.http.response.album.AlbumPhotoAllotosBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImageCollectionActivity$StartBeanIdLogClosure extends AroundClosure {
    public ImageCollectionActivity$StartBeanIdLogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ImageCollectionActivity.startBeanIdImpl((Context)state[0], (AlbumPhotoAllotosBean)state[1], Conversions.intValue(state[2]), (String)state[3],(String)state[4], (JoinPoint)state[5]);
        return null;
    }
}
