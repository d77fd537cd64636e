/*
 * Full-screen pager that shows a list of album images and videos, lets the user download, favorite
 * or delete the current item, and opens videos in VideoDetailActivity. Callers launch it through
 * the static start overloads. Each overload runs an inline network check, then a DebugLog
 * around-closure, and finally an Impl method that packs the items into an AlbumPhotoAllotosBean
 * under the "picture" extra, together with "index", "type", "delet" and "id". initData reads those
 * extras back, clamps the start index and builds an ImagePagerAdapter over the same item list. The
 * field positions tracks the selected page and is read by the favorite, delete, download and
 * page-tap handlers, which change that shared list and then refresh the adapter, counter and
 * icons.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.IntentUtils;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.rd.PageIndicatorView;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.Save_Local_Interface;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.CheckNet;
import com.zaltetra.kmusicstudies.aop.CheckNetAspect;
import com.zaltetra.kmusicstudies.aop.DebugLog;
import com.zaltetra.kmusicstudies.aop.DebugLogAspect;
import com.zaltetra.kmusicstudies.aop.Permissions;
import com.zaltetra.kmusicstudies.aop.PermissionsAspect;
import com.zaltetra.kmusicstudies.aop.SingleClick;
import com.zaltetra.kmusicstudies.aop.SingleClickAspect;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.helper.ActivityStackManager;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.PersonalAlbumDeleteApi;
import com.zaltetra.kmusicstudies.http.request.album.AlbumDeleteApi;
import com.zaltetra.kmusicstudies.http.request.album.AlbumFavoriteApi;
import com.zaltetra.kmusicstudies.http.response.album.AlbumPhotoAllotosBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.utils.CommonUtils;
import com.zaltetra.kmusicstudies.utils.configs;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public final class ImageCollectionActivity extends MyActivity {

    /**
     * Each Annotation field caches the CheckNet, DebugLog, Permissions or SingleClick annotation
     * of one start overload or click method. The first call reads it by reflection, so later calls
     * skip getDeclaredMethod.
     */
    private static Annotation startListCheckNetAnnotation;

    private static Annotation startListLogAnnotation;

    private static Annotation startVideoLogAnnotation;

    private static Annotation startVideoCheckNetAnnotation;

    private static Annotation startBeanLogAnnotation;

    private static Annotation startBeanCheckNetAnnotation;

    private static Annotation startBeanTypeLogAnnotation;

    private static Annotation startBeanTypeCheckNetAnnotation;

    private static Annotation start2LogAnnotation;

    private static Annotation start2CheckNetAnnotation;

    private static Annotation startBeanIdLogAnnotation;

    private static Annotation startBeanIdCheckNetAnnotation;

    private static Annotation permissionsAnnotation;

    private static Annotation onViewClickedLogAnnotation;

    private static Annotation adapterClickAnnotation;

    /**
     * Static parts of the join points, one per advised method, built once by initJoinPoints. Each
     * call combines one of them with its runtime arguments through Factory.makeJP.
     */
    private static JoinPoint.StaticPart startListIndexPoint;

    private static JoinPoint.StaticPart startVideoPoint;

    private static JoinPoint.StaticPart startBeanIndexPoint;

    private static JoinPoint.StaticPart startBeanTypePoint;

    private static JoinPoint.StaticPart start2Point;

    private static JoinPoint.StaticPart startBeanIdPoint;

    private static JoinPoint.StaticPart onViewClickedPoint;

    private static JoinPoint.StaticPart adapterClickPoint;

    static {
        // Runs when the class is loaded, so the static parts exist before any start overload or
        // click builds a join point from them.
        initJoinPoints();
    }

    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.iv_play)
    ImageView ivPlay;

    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.iv_del)
    ImageView iv_del;

    @BindView(R.id.ll_del_end)
    LinearLayout ll_del_end;

    @BindView(R.id.vp_image_pager)
    ViewPager mViewPager;

    @BindView(R.id.pv_image_indicator)
    PageIndicatorView mIndicatorView;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;


    /**
     * Adapter over images.getData(). It holds that same list, so removing an item through images
     * also lowers its count.
     */
    private ImagePagerAdapter imagePagerAdapter;

    /**
     * Items shown in the pager, read from the "picture" extra. A null bean or an empty list makes
     * initData finish the activity.
     */
    private AlbumPhotoAllotosBean images;
    /**
     * Index of the selected page, shared by the page listener and by every handler that acts on
     * the current item. initData clamps it to the last item.
     */
    int positions = 0;
    /**
     * Id of the current item. It starts as the first item's id, is updated on each page change and
     * after a delete, and is sent by the "persion" delete request.
     */
    private String file_id;

    // Static join points used by the woven aspect advice
    private static void initJoinPoints() {
        Factory factory = new Factory("ImageCollectionActivity.java", ImageCollectionActivity.class);
        // Each signature records the method name, declaring type, parameter types and parameter
        // names of one overload. This is what tells apart the variants that share the names start
        // and start2.
        startListIndexPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.zaltetra.kmusicstudies.ui.activity.ImageCollectionActivity", "android.content.Context:java.util.ArrayList:int", "context:urls:index", "", "void"), 115);
        startVideoPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.zaltetra.kmusicstudies.ui.activity.ImageCollectionActivity", "android.content.Context:java.util.ArrayList:int:java.lang.String:boolean:java.lang.String", "context:urls:index:type:isvideo:videoCover", "", "void"), 124);
        startBeanIndexPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.zaltetra.kmusicstudies.ui.activity.ImageCollectionActivity", "android.content.Context:com.zaltetra.kmusicstudies.http.response.album.AlbumPhotoAllotosBean:int", "context:urls:index", "", "void"), 158);
        startBeanTypePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.zaltetra.kmusicstudies.ui.activity.ImageCollectionActivity", "android.content.Context:com.zaltetra.kmusicstudies.http.response.album.AlbumPhotoAllotosBean:int:java.lang.String", "context:urls:index:type", "", "void"), 168);
        start2Point = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start2", "com.zaltetra.kmusicstudies.ui.activity.ImageCollectionActivity", "android.content.Context:com.zaltetra.kmusicstudies.http.response.album.AlbumPhotoAllotosBean:int:java.lang.String:int", "context:urls:index:type:delet", "", "void"), 179);
        startBeanIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.zaltetra.kmusicstudies.ui.activity.ImageCollectionActivity", "android.content.Context:com.zaltetra.kmusicstudies.http.response.album.AlbumPhotoAllotosBean:int:java.lang.String:java.lang.String", "context:urls:index:type:id", "", "void"), 191);
        onViewClickedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.zaltetra.kmusicstudies.ui.activity.ImageCollectionActivity", "", "", "", "void"), 310);
        // The pager tap belongs to the inner adapter class, so it gets its own Factory keyed by
        // ImagePagerAdapter.
        Factory adapterFactory = new Factory("ImageCollectionActivity.java", ImagePagerAdapter.class);
        adapterClickPoint = adapterFactory.makeSJP("method-execution", adapterFactory.makeMethodSig("1", "onClick", "com.zaltetra.kmusicstudies.ui.activity.ImageCollectionActivity$ImagePagerAdapter", "android.view.View", "v", "", "void"), 664);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_collection;
    }

    /**
     * Set-up happens in initData instead.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Hides the status bar and makes the navigation bar transparent so the pager can fill the
        // screen.
        return super.createStatusBarConfig()
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .transparentNavigationBar();
    }

    @Override
    protected void initData() {
        // Reads the bean that a start method packed under "picture".
        images = (AlbumPhotoAllotosBean) getSerializable("picture");
        // The first item's id is the default file_id. It is replaced later by page changes and
        // deletes.
        if (images != null && images.getData().size()>0)
            file_id=images.getData().get(0).getId();
        // With nothing to show, the activity finishes and returns, so nothing below touches a null
        // or empty list.
        if (images == null || images.getData().size() == 0) {
            finish();
            return;
        }
        int index = getInt("index");


        // An out-of-range start index is clamped to the last item. With 5 items and index 7,
        // positions becomes 4 and the counter reads 5/5.
        if (index < images.getData().size()) {
            positions = index;
        }else{
            positions=images.getData().size()-1;
        }
        // The counter is 1-based, so positions 0 of 3 items shows 1/3.
        tvNum.setText(String.format("%s/%s", positions + 1, images.getData().size()));
        EasyLog.print("qqqqqqqqqqqqqqqq" + index);

        // A null type leaves the layout's own visibility for the delete controls. "collects" hides
        // delete, "download" also hides the favorite icon, and any other type shows delete.
        if (getString("type") != null) {
            if (getString("type").equals("collects")) {
                ll_del_end.setVisibility(View.GONE);
                iv_del.setVisibility(View.GONE);
            } else if (getString("type").equals("download")) {
                ll_del_end.setVisibility(View.GONE);
                iv_del.setVisibility(View.GONE);
                ivCollection.setVisibility(View.GONE);
            } else {
                ll_del_end.setVisibility(View.VISIBLE);
                iv_del.setVisibility(View.VISIBLE);
            }
        }
        if (images!=null && images.getData().size()>0){
            // The adapter gets images.getData() itself, so later removals from that list are what
            // the pager shows after notifyDataSetChanged.
            imagePagerAdapter = new ImagePagerAdapter(this, images.getData());
            mViewPager.setAdapter(imagePagerAdapter);

            // 设置 ViewPager 页面切换监听
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps positions, file_id, the counter and both icons in step with the page
                    // the user lands on. Every later handler reads positions.
                    positions = position;
                    file_id=images.getData().get(position).getId();
                    tvNum.setText(String.format("%s/%s", position + 1, images.getData().size()));
                    setPlay();
                    setLike();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


            // Page 0 is the pager's starting page, so only a non-zero start index needs
            // setCurrentItem.
            if (index != 0 ) {
                if (positions <= images.getData().size())
                    mViewPager.setCurrentItem(positions);

            }
        }else{
            finish();
        }

        // Sets both icons for the starting item. positions is already clamped at this point.
        setLike();
        setPlay();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks up the @OnClick methods; the views are null before
        // this call.
        ButterKnife.bind(this);
    }


    /**
     * Opens the list at its first image.
     */
    public static void start(Context context, ArrayList<String> urls) {
        start(context, urls, 0);
    }

    /**
     * Wraps one URL, which may be a video, into a single-item list and passes type, isvideo and
     * videoCover on.
     */
    public static void start(Context context, String url, String type, boolean isvideo, String videoCover) {
        ArrayList<String> arrayList = new ArrayList<>(1);
        arrayList.add(url);
        start(context, arrayList, 0, type, isvideo, videoCover);
    }

    /**
     * Shows a single image by delegating to the list overload with index 0.
     */
    public static void start(Context context, String url) {
        ArrayList<String> arrayList = new ArrayList<>(1);
        arrayList.add(url);
        start(context, arrayList);
    }

    /**
     * 跳转到当前Activity并传递图片集合
     */
    @DebugLog
    public static void start(Context context, ArrayList<String> urls, int index) {
        // Builds a join point from the static part and the arguments, boxing index with
        // Conversions, then runs the network check and the logging step. The null this and target
        // reflect that this is a static method.
        try {
            JoinPoint joinPoint = Factory.makeJP(startListIndexPoint, (Object)null, (Object)null, new Object[]{context, urls, Conversions.intObject(index)});
            CheckNetAspect checkNetAspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint)joinPoint;
            Annotation annotation = startListCheckNetAnnotation;
            // The first call reads the CheckNet annotation by reflection and caches it in the
            // static field; later calls reuse it.
            if (annotation == null) {
                annotation = ImageCollectionActivity.class.getDeclaredMethod("start", new Class[]{Context.class, ArrayList.class, int.class}).getAnnotation(CheckNet.class);
                startListCheckNetAnnotation = annotation;
            }
            startListChecked(context, urls, index, joinPoint, checkNetAspect, linkClosureAndJoinPoint, (CheckNet)annotation);
        } catch (Throwable thrown) {
            // rethrow$ throws the caught Throwable itself, unwrapped, even when it is checked,
            // such as a NoSuchMethodException from getDeclaredMethod.
            throw rethrow$(thrown);
        }
    }

    /**
     * Video-aware overload. It follows the same check, log and launch chain as the list overload,
     * with type, isvideo and videoCover carried through every step.
     */
    @DebugLog
    public static void start(Context context, ArrayList<String> urls, int index, String type, boolean isvideo, String videoCover) {
        try {
            JoinPoint joinPoint = Factory.makeJP(startVideoPoint, (Object)null, (Object)null, new Object[]{context, urls, Conversions.intObject(index),  type, Conversions.booleanObject(isvideo), videoCover});
            CheckNetAspect checkNetAspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint)joinPoint;
            Annotation annotation = startVideoCheckNetAnnotation;
            if (annotation == null) {
                annotation = ImageCollectionActivity.class.getDeclaredMethod("start", new Class[]{Context.class, ArrayList.class, int.class, String.class ,boolean.class, String.class}).getAnnotation(CheckNet.class);
                startVideoCheckNetAnnotation = annotation;
            }
            startVideoChecked(context, urls, index, type, isvideo, videoCover, joinPoint, checkNetAspect, linkClosureAndJoinPoint, (CheckNet)annotation);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * The bean overloads pass the caller's AlbumPhotoAllotosBean on unchanged instead of building
     * one from URLs.
     */
    @DebugLog
    public static void start(Context context, AlbumPhotoAllotosBean urls, int index) {
        try {
            JoinPoint joinPoint = Factory.makeJP(startBeanIndexPoint, (Object)null, (Object)null, new Object[]{context, urls, Conversions.intObject(index)});
            CheckNetAspect checkNetAspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint)joinPoint;
            Annotation annotation = startBeanCheckNetAnnotation;
            if (annotation == null) {
                annotation = ImageCollectionActivity.class.getDeclaredMethod("start", new Class[]{Context.class, AlbumPhotoAllotosBean.class, int.class}).getAnnotation(CheckNet.class);
                startBeanCheckNetAnnotation = annotation;
            }
            startBeanChecked(context, urls, index, joinPoint, checkNetAspect, linkClosureAndJoinPoint, (CheckNet)annotation);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Adds the "type" extra, which initData uses to show or hide the delete and favorite controls.
     */
    @DebugLog
    public static void start(Context context, AlbumPhotoAllotosBean urls, int index, String type) {
        try {
            JoinPoint joinPoint = Factory.makeJP(startBeanTypePoint, (Object)null, (Object)null, new Object[]{context, urls, Conversions.intObject(index), type});
            CheckNetAspect checkNetAspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint)joinPoint;
            Annotation annotation = startBeanTypeCheckNetAnnotation;
            if (annotation == null) {
                annotation = ImageCollectionActivity.class.getDeclaredMethod("start", new Class[]{Context.class, AlbumPhotoAllotosBean.class, int.class, String.class}).getAnnotation(CheckNet.class);
                startBeanTypeCheckNetAnnotation = annotation;
            }
            startBeanTypeChecked(context, urls, index,type, joinPoint, checkNetAspect, linkClosureAndJoinPoint, (CheckNet)annotation);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Adds "delet". A value of 1 makes a successful favorite toggle remove the item from the
     * pager.
     */
    @DebugLog
    public static void start2(Context context, AlbumPhotoAllotosBean urls, int index, String type, int delet) {
        try {
            JoinPoint joinPoint = Factory.makeJP(start2Point, (Object)null, (Object)null, new Object[]{context, urls, Conversions.intObject(index), type, Conversions.intObject(delet)});
            CheckNetAspect checkNetAspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint)joinPoint;
            Annotation annotation = start2CheckNetAnnotation;
            if (annotation == null) {
                annotation = ImageCollectionActivity.class.getDeclaredMethod("start2", new Class[]{Context.class, AlbumPhotoAllotosBean.class, int.class, String.class, int.class}).getAnnotation(CheckNet.class);
                start2CheckNetAnnotation = annotation;
            }
            start2Checked(context, urls, index,type, delet, joinPoint, checkNetAspect, linkClosureAndJoinPoint, (CheckNet)annotation);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Adds "id", which the non-"persion" delete request sends as the album id.
     */
    @DebugLog
    public static void start(Context context, AlbumPhotoAllotosBean urls, int index, String type, String id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(startBeanIdPoint, (Object)null, (Object)null, new Object[]{context, urls, Conversions.intObject(index), type, id});
            CheckNetAspect checkNetAspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint)joinPoint;
            Annotation annotation = startBeanIdCheckNetAnnotation;
            if (annotation == null) {
                annotation = ImageCollectionActivity.class.getDeclaredMethod("start", new Class[]{Context.class, AlbumPhotoAllotosBean.class, int.class, String.class, String.class}).getAnnotation(CheckNet.class);
                startBeanIdCheckNetAnnotation = annotation;
            }
            startBeanIdChecked(context, urls, index,type,id, joinPoint, checkNetAspect, linkClosureAndJoinPoint, (CheckNet)annotation);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // The *Checked methods skip the launch with a toast while there is no connected network
    private static final void startListChecked(Context context, ArrayList urls, int index, JoinPoint joinPoint, CheckNetAspect checkNetAspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        // When the Application or its ConnectivityManager is unavailable, the check is skipped and
        // the launch goes ahead.
        Application application = ActivityStackManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                // getActiveNetworkInfo returns null when no network is active, so null counts as
                // offline, just like a disconnected network.
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network);
                    return;
                }
            }
        }
        // Reached only when the network is connected or no check could run.
        startListLogged(context, urls, index, proceedingJoinPoint);
    }

    private static final void startVideoChecked(Context context, ArrayList urls, int index, String type, boolean isvideo, String videoCover, JoinPoint joinPoint, CheckNetAspect checkNetAspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        Application application = ActivityStackManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network);
                    return;
                }
            }
        }
        // The launch continues into the logging step with the video arguments unchanged.
        startVideoLogged(context, urls, index, type, isvideo, videoCover, proceedingJoinPoint);
    }

    private static final void startBeanChecked(Context context, AlbumPhotoAllotosBean urls, int index, JoinPoint joinPoint, CheckNetAspect checkNetAspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        Application application = ActivityStackManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network);
                    return;
                }
            }
        }
        // The bean passes through to logging and launch without being inspected here.
        startBeanLogged(context, urls, index, proceedingJoinPoint);
    }

    private static final void startBeanTypeChecked(Context context, AlbumPhotoAllotosBean urls, int index, String type, JoinPoint joinPoint, CheckNetAspect checkNetAspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        Application application = ActivityStackManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network);
                    return;
                }
            }
        }
        // The type string is carried on to startBeanTypeImpl, which puts it in the intent.
        startBeanTypeLogged(context, urls, index, type, proceedingJoinPoint);
    }

    private static final void start2Checked(Context context, AlbumPhotoAllotosBean urls, int index, String type, int delet, JoinPoint joinPoint, CheckNetAspect checkNetAspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        Application application = ActivityStackManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network);
                    return;
                }
            }
        }
        // Both the type and the delet flag continue to start2Impl.
        start2Logged(context, urls, index, type, delet, proceedingJoinPoint);
    }

    private static final void startBeanIdChecked(Context context, AlbumPhotoAllotosBean urls, int index, String type, String id, JoinPoint joinPoint, CheckNetAspect checkNetAspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        Application application = ActivityStackManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network);
                    return;
                }
            }
        }
        // Both the type and the id continue to startBeanIdImpl.
        startBeanIdLogged(context, urls, index, type, id, proceedingJoinPoint);
    }

    /**
     * Wraps each URL of the list into an image item of a bean put under "picture" with the start
     * index.
     */
    static final void startListImpl(Context context, ArrayList urls, int index, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ImageCollectionActivity.class);
        String key = "picture";
        AlbumPhotoAllotosBean albumPhotoAllotosBean = new AlbumPhotoAllotosBean();
        List<AlbumPhotoAllotosBean.DataBean> dataBeans = new ArrayList<>();
        for (Object url : urls) {
            AlbumPhotoAllotosBean.DataBean bean = new AlbumPhotoAllotosBean.DataBean();
            // Every item gets id "0", type "3" and fav "1". As a result, setPlay hides the play
            // icon and setLike shows the collected icon for each of them.
            bean.setId("0");
            bean.setType("3");
            bean.setFav("1");
            AlbumPhotoAllotosBean.DataBean.ImageBean imageBean = new AlbumPhotoAllotosBean.DataBean.ImageBean();
            imageBean.setUrl((String) url);
            bean.setImage(imageBean);
            dataBeans.add(bean);
        }
        albumPhotoAllotosBean.setData(dataBeans);
        intent.putExtra(key, albumPhotoAllotosBean);
        intent.putExtra("index", index);
        // No "type" extra is set, so initData keeps the layout's default visibility for the delete
        // controls. For example, 2 URLs with index 1 open the pager on the second image.
        context.startActivity(intent);
    }

    private static final void startListLogged(Context context, ArrayList urls, int index, JoinPoint joinPoint) {
        // Stores the arguments in the closure's state, links the closure to a ProceedingJoinPoint
        // and hands that to the DebugLog advice. Proceeding from the advice runs the closure,
        // which calls startListImpl.
        try {
            DebugLogAspect debugLogAspect = DebugLogAspect.aspectOf();
            Object[] args = new Object[]{context, urls, Conversions.intObject(index), joinPoint};
            AroundClosure closure = new ImageCollectionActivity$StartListLogClosure(args);
            ProceedingJoinPoint linkClosureAndJoinPoint = closure.linkStackClosureAndJoinPoint(65536);
            Annotation annotation = startListLogAnnotation;
            // The DebugLog annotation is cached separately from the CheckNet one, though both come
            // from the same overload.
            if (annotation == null) {
                annotation = ImageCollectionActivity.class.getDeclaredMethod("start", new Class[]{Context.class, ArrayList.class, int.class}).getAnnotation(DebugLog.class);
                startListLogAnnotation = annotation;
            }
            DebugLog debugLog = (DebugLog)annotation;
            try {
                debugLogAspect.aroundJoinPoint(linkClosureAndJoinPoint, debugLog);
                // unlink runs on both the normal and the exceptional path, so the link made above
                // does not outlive this call.
                closure.unlink();
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    static final void startVideoImpl(Context context, ArrayList urls, int index, String type, boolean isvideo, String videoCover, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ImageCollectionActivity.class);
        String key = "picture";
        AlbumPhotoAllotosBean albumPhotoAllotosBean = new AlbumPhotoAllotosBean();
        List<AlbumPhotoAllotosBean.DataBean> dataBeans = new ArrayList<>();
        // Builds exactly one item from urls.get(0), so an empty list throws
        // IndexOutOfBoundsException and further URLs are not shown.
        AlbumPhotoAllotosBean.DataBean bean = new AlbumPhotoAllotosBean.DataBean();
        bean.setId("0");
        // isvideo true gives type "4" with a cover and a video URL, so the pager draws the cover
        // and setPlay shows the play icon. False gives a type "3" image.
        bean.setType(isvideo ? "4" : "3");
        bean.setFav("1");
        if (isvideo) {
            AlbumPhotoAllotosBean.DataBean.VideoCoverBean cover = new AlbumPhotoAllotosBean.DataBean.VideoCoverBean();
            cover.setUrl(videoCover);
            bean.setVideo_cover(cover);
            AlbumPhotoAllotosBean.DataBean.VideoBean videoBean = new AlbumPhotoAllotosBean.DataBean.VideoBean();
            videoBean.setUrl(((String) urls.get(0)));
            bean.setVideo(videoBean);
        } else {
            AlbumPhotoAllotosBean.DataBean.ImageBean imageBean = new AlbumPhotoAllotosBean.DataBean.ImageBean();
            imageBean.setUrl((String) urls.get(0));
            bean.setImage(imageBean);
        }
        dataBeans.add(bean);
        albumPhotoAllotosBean.setData(dataBeans);

        intent.putExtra(key, albumPhotoAllotosBean);
        intent.putExtra("index", index);
        // type may be null, in which case initData leaves the delete controls as the layout sets
        // them.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private static final void startVideoLogged(Context context, ArrayList urls, int index, String type, boolean isvideo, String videoCover, JoinPoint joinPoint) {
        // Same closure pattern as startListLogged, with StartVideoLogClosure carrying seven values
        // so the advice can proceed into startVideoImpl.
        try {
            DebugLogAspect debugLogAspect = DebugLogAspect.aspectOf();
            Object[] args = new Object[]{context, urls, Conversions.intObject(index), type, Conversions.booleanObject(isvideo), videoCover, joinPoint};
            AroundClosure closure = new ImageCollectionActivity$StartVideoLogClosure(args);
            ProceedingJoinPoint linkClosureAndJoinPoint = closure.linkStackClosureAndJoinPoint(65536);
            Annotation annotation = startVideoLogAnnotation;
            if (annotation == null) {
                annotation = ImageCollectionActivity.class.getDeclaredMethod("start", new Class[]{Context.class, ArrayList.class, int.class, String.class, boolean.class, String.class}).getAnnotation(DebugLog.class);
                startVideoLogAnnotation = annotation;
            }
            DebugLog debugLog = (DebugLog)annotation;
            try {
                debugLogAspect.aroundJoinPoint(linkClosureAndJoinPoint, debugLog);
                // The closure is unlinked whether the advice returns or throws.
                closure.unlink();
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void startBeanLogged(Context context, AlbumPhotoAllotosBean urls, int index, JoinPoint joinPoint) {
        // Wraps startBeanImpl in StartBeanLogClosure for the DebugLog advice, in the same way as
        // the list variant.
        try {
            DebugLogAspect debugLogAspect = DebugLogAspect.aspectOf();
            Object[] args = new Object[]{context, urls, Conversions.intObject(index), joinPoint};
            AroundClosure closure = new ImageCollectionActivity$StartBeanLogClosure(args);
            ProceedingJoinPoint linkClosureAndJoinPoint = closure.linkStackClosureAndJoinPoint(65536);
            Annotation annotation = startBeanLogAnnotation;
            if (annotation == null) {
                annotation = ImageCollectionActivity.class.getDeclaredMethod("start", new Class[]{Context.class, AlbumPhotoAllotosBean.class, int.class}).getAnnotation(DebugLog.class);
                startBeanLogAnnotation = annotation;
            }
            DebugLog debugLog = (DebugLog)annotation;
            try {
                debugLogAspect.aroundJoinPoint(linkClosureAndJoinPoint, debugLog);
                closure.unlink();
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    static final void startBeanImpl(Context context, AlbumPhotoAllotosBean urls, int index, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ImageCollectionActivity.class);
        String key = "picture";
        // The caller's bean goes into the intent as it is. initData finishes at once if its list
        // is empty or the extra is null.
        intent.putExtra(key, urls);
        intent.putExtra("index", index);
        context.startActivity(intent);
        EasyLog.print("wwwwwwwwwwwwwwww" + index);
    }

    static final void startBeanTypeImpl(Context context, AlbumPhotoAllotosBean urls, int index, String type, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ImageCollectionActivity.class);
        String key = "picture";
        intent.putExtra(key, urls);
        intent.putExtra("index", index);
        // type is read by initData for control visibility and by the favorite and delete requests
        // to detect "persion".
        intent.putExtra("type", type);
        context.startActivity(intent);
        EasyLog.print("wwwwwwwwwwwwwwww" + index);
    }

    private static final void startBeanTypeLogged(Context context, AlbumPhotoAllotosBean urls, int index,String type, JoinPoint joinPoint) {
        // Wraps startBeanTypeImpl in StartBeanTypeLogClosure, adding type as the fourth state
        // slot.
        try {
            DebugLogAspect debugLogAspect = DebugLogAspect.aspectOf();
            Object[] args = new Object[]{context, urls, Conversions.intObject(index), type, joinPoint};
            AroundClosure closure = new ImageCollectionActivity$StartBeanTypeLogClosure(args);
            ProceedingJoinPoint linkClosureAndJoinPoint = closure.linkStackClosureAndJoinPoint(65536);
            Annotation annotation = startBeanTypeLogAnnotation;
            if (annotation == null) {
                annotation = ImageCollectionActivity.class.getDeclaredMethod("start", new Class[]{Context.class, AlbumPhotoAllotosBean.class, int.class, String.class}).getAnnotation(DebugLog.class);
                startBeanTypeLogAnnotation = annotation;
            }
            DebugLog debugLog = (DebugLog)annotation;
            try {
                debugLogAspect.aroundJoinPoint(linkClosureAndJoinPoint, debugLog);
                closure.unlink();
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    static final void start2Impl(Context context, AlbumPhotoAllotosBean urls, int index, String type, int delet, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ImageCollectionActivity.class);
        String key = "picture";
        intent.putExtra(key, urls);
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        // delet is read back with getInt in the favorite handler; only 1 triggers removal after a
        // toggle.
        intent.putExtra("delet", delet);
        context.startActivity(intent);
        EasyLog.print("wwwwwwwwwwwwwwww" + index);
    }

    private static final void start2Logged(Context context, AlbumPhotoAllotosBean urls, int index,String type, int delet, JoinPoint joinPoint) {
        // Wraps start2Impl in Start2LogClosure; delet is boxed into slot 4 and unboxed again in
        // run.
        try {
            DebugLogAspect debugLogAspect = DebugLogAspect.aspectOf();
            Object[] args = new Object[]{context, urls, Conversions.intObject(index), type, Conversions.intObject(delet), joinPoint};
            AroundClosure closure = new ImageCollectionActivity$Start2LogClosure(args);
            ProceedingJoinPoint linkClosureAndJoinPoint = closure.linkStackClosureAndJoinPoint(65536);
            Annotation annotation = start2LogAnnotation;
            if (annotation == null) {
                annotation = ImageCollectionActivity.class.getDeclaredMethod("start2", new Class[]{Context.class, AlbumPhotoAllotosBean.class, int.class, String.class, int.class}).getAnnotation(DebugLog.class);
                start2LogAnnotation = annotation;
            }
            DebugLog debugLog = (DebugLog)annotation;
            try {
                debugLogAspect.aroundJoinPoint(linkClosureAndJoinPoint, debugLog);
                closure.unlink();
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    static final void startBeanIdImpl(Context context, AlbumPhotoAllotosBean urls, int index, String type, String id, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ImageCollectionActivity.class);
        String key = "picture";
        intent.putExtra(key, urls);
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        // id becomes the album id of AlbumDeleteApi when the type is not "persion".
        intent.putExtra("id", id);
        context.startActivity(intent);
        EasyLog.print("wwwwwwwwwwwwwwww" + index);
    }

    private static final void startBeanIdLogged(Context context, AlbumPhotoAllotosBean urls, int index,String type, String id, JoinPoint joinPoint) {
        // Wraps startBeanIdImpl in StartBeanIdLogClosure, with type and id in slots 3 and 4.
        try {
            DebugLogAspect debugLogAspect = DebugLogAspect.aspectOf();
            Object[] args = new Object[]{context, urls, Conversions.intObject(index), type, id, joinPoint};
            AroundClosure closure = new ImageCollectionActivity$StartBeanIdLogClosure(args);
            ProceedingJoinPoint linkClosureAndJoinPoint = closure.linkStackClosureAndJoinPoint(65536);
            Annotation annotation = startBeanIdLogAnnotation;
            if (annotation == null) {
                annotation = ImageCollectionActivity.class.getDeclaredMethod("start", new Class[]{Context.class, AlbumPhotoAllotosBean.class, int.class, String.class, String.class}).getAnnotation(DebugLog.class);
                startBeanIdLogAnnotation = annotation;
            }
            DebugLog debugLog = (DebugLog)annotation;
            try {
                debugLogAspect.aroundJoinPoint(linkClosureAndJoinPoint, debugLog);
                closure.unlink();
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }


    /**
     * Download button handler. A click runs the DebugLog advice, which can proceed into
     * onViewClickedPermissioned for the storage-permission advice, which in turn can proceed into
     * onViewClickedImpl.
     */
    @DebugLog
    @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    @OnClick(R.id.iv_download)
    public void onViewClicked() {
        try {
            // this serves as both the executing object and the target of the join point.
            JoinPoint joinPoint = Factory.makeJP(onViewClickedPoint, this, this);
            DebugLogAspect debugLogAspect = DebugLogAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            AroundClosure closure = new ImageCollectionActivity$OnViewClickedLogClosure(args);
            ProceedingJoinPoint linkClosureAndJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
            Annotation annotation = onViewClickedLogAnnotation;
            if (annotation == null) {
                annotation = ImageCollectionActivity.class.getDeclaredMethod("onViewClicked", new Class[0]).getAnnotation(DebugLog.class);
                onViewClickedLogAnnotation = annotation;
            }
            DebugLog debugLog = (DebugLog)annotation;
            try {
                debugLogAspect.aroundJoinPoint(linkClosureAndJoinPoint, debugLog);
                closure.unlink();
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Second stage, reached from OnViewClickedLogClosure.run. It wraps onViewClickedImpl in
     * OnViewClickedPermissionsClosure and passes it, with the Permissions annotation, to
     * PermissionsAspect.
     */
    static final void onViewClickedPermissioned(ImageCollectionActivity activity, JoinPoint joinPoint) {
        try {
            PermissionsAspect permissionsAspect = PermissionsAspect.aspectOf();
            Object[] args = new Object[]{activity, joinPoint};
            AroundClosure closure = new ImageCollectionActivity$OnViewClickedPermissionsClosure(args);
            ProceedingJoinPoint linkClosureAndJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
            Annotation annotation = permissionsAnnotation;
            if (annotation == null) {
                // The annotation is looked up on onViewClicked, whose @Permissions lists external
                // storage read and write.
                annotation = ImageCollectionActivity.class.getDeclaredMethod("onViewClicked", new Class[0]).getAnnotation(Permissions.class);
                permissionsAnnotation = annotation;
            }
            Permissions permissions = (Permissions)annotation;
            try {
                permissionsAspect.aroundJoinPoint(linkClosureAndJoinPoint, permissions);
                closure.unlink();
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }


    /**
     * URL of the item most recently sent to download.
     */
    String pathFile = "";

    static final void onViewClickedImpl(ImageCollectionActivity activity, JoinPoint joinPoint) {
        // A type "3" item downloads its image URL; any other type downloads its video URL.
        activity.pathFile = activity.images.getData().get(activity.positions).getType().equals("3") ? activity.images.getData().get(activity.positions).getImage().getUrl() : activity.images.getData().get(activity.positions).getVideo().getUrl();
        // Saves type "3" items under VIDEO_STORAGE_DIR_MUSIC as a .jpg and other types under
        // VIDEO_STORAGE_DIR_VIDEO as a .mp4. In both cases the current millis serve as the file
        // name.
        EasyHttp.download(activity.getActivity()).method(HttpMethod.GET).file((activity.images.getData().get(activity.positions).getType().equals("3") ? configs.VIDEO_STORAGE_DIR_MUSIC : configs.VIDEO_STORAGE_DIR_VIDEO) + "/" + System.currentTimeMillis() + (activity.images.getData().get(activity.positions).getType().equals("3") ? ".jpg" : ".mp4")).url(activity.pathFile).listener(new OnDownloadListener() {
            @Override
            public void onStart(File file) {
                // The progress dialog shown here is closed in onEnd.
                activity.showDialog("下载中...");
            }

            @Override
            public void onProgress(File file, int progress) {
            }

            @Override
            public void onComplete(File file) {
                activity.toast("下载成功");

                try {
                    // Files named .mp4 go to the video collection through insertIntoMediaStore,
                    // with createTime 0 meaning now. Other files go to the image collection
                    // through insertImage.
                    if (file.getName().endsWith(".mp4")) {
                        insertIntoMediaStore(activity, true, file, 0);
                    } else {
                        MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), file.getName(), (String)null);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // insertImage throws FileNotFoundException when it cannot open the file. In
                    // that case the media scanner is asked to index the path instead.
                    activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(file.getPath()))));

                }

            }

            @Override
            public void onError(File file, Exception e) {
                // On failure, only a toast is shown; onEnd still hides the dialog.
                activity.toast("下载失败");
            }

            @Override
            public void onEnd(File file) {
                // Hides the dialog shown in onStart.
                activity.hideDialog();
            }
        }).start();
    }

    /**
     * Asks for external storage read and write, then saves bitmap under savePath with the current
     * millis as its name. A null bitmap, or a partial grant where all is false, saves nothing.
     */
    public void requestPermission(Bitmap bitmap, String savePath) {
        XXPermissions permission = XXPermissions.with(getActivity())
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE");

        permission.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    if (bitmap == null)
                        return;

                    CommonUtils.saveBitmap(getActivity(), bitmap, "" + System.currentTimeMillis(), savePath, new Save_Local_Interface() {
                        @Override
                        public void OnSaveImageSuccess() {
                            com.blankj.utilcode.util.ToastUtils.showShort("保存成功");
                        }

                        @Override
                        public void OnSaveImageError() {
                            com.blankj.utilcode.util.ToastUtils.showShort("保存失败");
                        }
                    });
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // never is true when a permission was denied permanently.
                if (never) {
                    com.blankj.utilcode.util.ToastUtils.showShort(R.string.common_permission_fail);
                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                    Intent intent = new Intent(IntentUtils.getLaunchAppDetailsSettingsIntent(getPackageName()));
                    startActivity(intent);
                } else {
                    // A temporary denial only shows a hint toast, so the next call can ask again.
                    com.blankj.utilcode.util.ToastUtils.showShort(R.string.common_permission_hint);
                }
            }
        });
    }

    /**
     * Handles close, favorite and delete; the favorite and delete actions work on the item at
     * positions.
     */
    @OnClick({R.id.ll_close, R.id.iv_collection, R.id.iv_del, R.id.ll_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
                finish();
                break;
            case R.id.iv_collection:
                // Toggles the favorite state. Fav "2" sends type "1" and any other fav sends "2";
                // fav_type is "2" for the "persion" type and "1" otherwise.
                EasyHttp.post(this)
                        .api(new AlbumFavoriteApi()
                                .setType(images.getData().get(positions).getFav().equals("2") ? "1" : "2")
                                .setFav_type("persion".equals(getString("type")) ? "2" : "1")
                                .setId(images.getData().get(positions).getId()))
                        .request(new HttpCallback<HttpData<Void>>(this) {

                            @Override
                            public void onSucceed(HttpData<Void> data) {
                                // State 0 means success; any other state only shows the server
                                // message.
                                if (data.getState()==0){
                                    // Flips fav the same way as the request, so fav "2" becomes
                                    // "1" and setLike then shows the collected icon.
                                    images.getData().get(positions).setFav(images.getData().get(positions).getFav().equals("2") ? "1" : "2");
                                    setLike();
                                    // With delet 1, the toggled item leaves the list. The adapter
                                    // shares that list, so notifyDataSetChanged redraws without
                                    // it, and an empty list closes the screen.
                                    if (getInt("delet") == 1) {
                                        images.getData().remove(positions);
                                        imagePagerAdapter.notifyDataSetChanged();
                                        tvNum.setText(String.format("%s/%s", positions + 1, images.getData().size()));
                                        if (images.getData().isEmpty()) {
                                            finish();
                                        }
                                    }
                                    // Posts REFRESH_COLLECT on the default EventBus for any
                                    // subscribers.
                                    EventBus.getDefault().post(new MessageEvent("REFRESH_COLLECT"));
                                }else{
                                    toast(data.getMessage());
                                }

                            }

                        });


                break;

            case R.id.iv_del:
                delImgs();

                break;
        }
    }
    private void setPlay(){
        // Type "3" items are images and hide the play icon; any other type shows it.
        ivPlay.setVisibility(images.getData().get(positions).getType().equals("3")? View.GONE:View.VISIBLE);
    }
    private void setLike(){
        // Fav "1" shows the collected icon; any other value shows the default icon.
        ivCollection.setBackgroundResource(images.getData().get(positions).getFav().equals("1")? R.drawable.picture_content_footer_icon_collection:R.drawable.picture_content_footer_icon_default_collection);

    }

    /**
     * Offers a one-entry menu; choosing entry 0 sends the delete request for the current item.
     */
    private void delImgs() {

        List<String> data = new ArrayList<>();
        data.add("删除内容");

        new MenuDialog.Builder(this, R.color.text_6CD893)
                .setList(data)

                .setListener(new MenuDialog.OnListener<String>() {

                    @Override
                    public void onSelected(BaseDialog dialog, int position, String string) {

                        if (position == 0) {

                            EasyHttp.post(ImageCollectionActivity.this)
                                    .api("persion".equals(getString("type"))?
                                            new PersonalAlbumDeleteApi().setId(file_id)
                                            :new AlbumDeleteApi()
                                            .setId(getString("id"))
                                            .setPhotoId(images.getData().get(positions).getId()))
                                    .request(new HttpCallback<HttpData<Void>>(ImageCollectionActivity.this) {
                                        @Override
                                        public void onSucceed(HttpData<Void> data) {
                                            if (data.getState()==0){
                                                dialog.dismiss();
                                                // Deleting the last remaining item returns result
                                                // code 102 and closes the screen instead of emptying
                                                // the pager.
                                                if (images.getData().size()==1){
                                                    setResult(102);
                                                    finish();
                                                }else{
                                                    // The removal goes through images, which is the
                                                    // adapter's own list, so mData shrinks too.
                                                    images.getData().remove(positions);
                                                    imagePagerAdapter.notifyDataSetChanged();
                                                    tvNum.setText(String.format("%s/%s", positions + 1, images.getData().size()));
                                                    setLike();
                                                    if (imagePagerAdapter.mData.size()>0){
                                                        // Points file_id at the item that now sits at
                                                        // positions. With 3 items and positions 1, the old
                                                        // third item moves to index 1 and supplies the id.
                                                        if (positions==imagePagerAdapter.mData.size()-1){
                                                            file_id=images.getData().get(imagePagerAdapter.mData.size()-1).getId();
                                                        }else{
                                                            file_id=images.getData().get(positions).getId();
                                                        }
                                                    }

                                                }
                                                // Both refresh events are posted after any
                                                // successful delete, including the one that finishes
                                                // the screen.
                                                EventBus.getDefault().post(new MessageEvent("REFRESH_PHOTOLIST"));
                                                EventBus.getDefault().post(new MessageEvent("REFRESH_DELET"));
                                            }else{

                                                toast(data.getMessage());
                                            }
                                        }
                                    });


                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })

                .show();
    }

    /**
     * Generic rethrow. The cast to T is erased, so the original Throwable propagates unwrapped and
     * unchecked; the RuntimeException return type only lets callers write throw rethrow$(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Draws each item as a zoomable PhotoView. A tap on a page either opens the video or closes
     * the viewer.
     */
    class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

        /**
         * Number of upcoming getItemPosition calls that must answer POSITION_NONE after a data
         * change.
         */
        private int mChildCount = 0;
        private final List<AlbumPhotoAllotosBean.DataBean> mData;
        private final Activity mActivity;

        public ImagePagerAdapter(Activity activity, List<AlbumPhotoAllotosBean.DataBean> dataList) {
            this.mActivity = activity;
            this.mData = dataList;
        }

        @Override
        public void notifyDataSetChanged() {
            // Records the current count before the base class asks getItemPosition about each live
            // page.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes ViewPager destroy and re-create that page, so pages
            // after a removed item are redrawn with their new data. After a removal that leaves 2
            // items, the next 2 calls get POSITION_NONE and later calls get the base answer.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(mActivity);
            // Each page reports taps to this adapter's onClick.
            photoView.setOnClickListener(this);
            AlbumPhotoAllotosBean.DataBean dataBean = mData.get(position);

            // Type "3" loads the image URL and any other type loads its video cover. The defaults
            // drawable is shown while loading and on error.
            Glide.with(photoView.getContext())
                    .load(dataBean.getType().equals("3")?dataBean.getImage().getUrl():dataBean.getVideo_cover().getUrl())
                    .error(R.drawable.defaults)
                    .placeholder(R.drawable.defaults)
                    .into(photoView);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Page tap. It builds the join point with the tapped view as its argument and runs the
         * double-tap filter before onClickImpl.
         */
        @SingleClick
        @Override
        public void onClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(adapterClickPoint, this, this, view);
                SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
                ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
                Annotation annotation = adapterClickAnnotation;
                if (annotation == null) {
                    annotation = ImagePagerAdapter.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                    adapterClickAnnotation = annotation;
                }
                onClickChecked(proceedingJoinPoint, singleClickAspect, (SingleClick) annotation);
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        }

        // Ignores a repeated click on the same view within the SingleClick interval
        private void onClickChecked(ProceedingJoinPoint joinPoint, SingleClickAspect singleClickAspect, SingleClick singleClick) {
            View view = null;
            // Takes the last View among the join point's arguments; if there is none, the tap is
            // dropped.
            for (Object arg : joinPoint.getArgs()) {
                if (arg instanceof View) {
                    view = (View) arg;
                }
            }
            if (view != null) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // A tap on the same view id within singleClick.value() ms of the last accepted tap
                // is ignored. For example, with value 1000, a last tap at 5000 and this one at
                // 5600, the gap is 600 < 1000, so it is dropped.
                if (currentTime
                        - SingleClickAspect.ajc$inlineAccessFieldGet$com_zaltetra_kmusicstudies_aop_SingleClickAspect$com_zaltetra_kmusicstudies_aop_SingleClickAspect$mLastTime(singleClickAspect)
                        < singleClick.value() && view.getId()
                        == SingleClickAspect.ajc$inlineAccessFieldGet$com_zaltetra_kmusicstudies_aop_SingleClickAspect$com_zaltetra_kmusicstudies_aop_SingleClickAspect$mLastId(singleClickAspect)) {
                    Log.i("SingleClick", "发生快速点击");
                    return;
                }
                // Only accepted taps update the last time and id, which are kept on the
                // SingleClickAspect instance.
                SingleClickAspect.ajc$inlineAccessFieldSet$com_zaltetra_kmusicstudies_aop_SingleClickAspect$com_zaltetra_kmusicstudies_aop_SingleClickAspect$mLastTime(singleClickAspect,
                        currentTime);
                SingleClickAspect.ajc$inlineAccessFieldSet$com_zaltetra_kmusicstudies_aop_SingleClickAspect$com_zaltetra_kmusicstudies_aop_SingleClickAspect$mLastId(singleClickAspect,
                        view.getId());
                onClickImpl();
            }
        }

        private void onClickImpl() {
            // Acts on the selected page at positions. Type "4" opens VideoDetailActivity with the
            // video and cover URLs; other types close the viewer unless it is already finishing.
            if (images.getData().get(positions).getType().equals("4")){
                startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                        .putExtra("url",images.getData().get(positions).getVideo().getUrl())
                        .putExtra("imgurl",images.getData().get(positions).getVideo_cover().getUrl()));
            }else if (!mActivity.isFinishing()) {
                mActivity.finish();
            }
        }
    }

    public static void insertIntoMediaStore(Context context, boolean isVideo, File file, long createTime) {

        // Registers a downloaded file in MediaStore, in the video or the image external collection
        // depending on isVideo.
        ContentResolver mContentResolver = context.getContentResolver();
        // createTime 0 means now. DATE_TAKEN is in milliseconds, while DATE_MODIFIED and
        // DATE_ADDED below are in seconds.
        long currentTime = createTime == 0 ? System.currentTimeMillis() : createTime;
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATE_TAKEN, currentTime);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);

        if (!isVideo) {
            // Orientation is set only for images.
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        }
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // Images are always typed image/jpeg; videos get their type from the file extension.
        values.put(MediaStore.MediaColumns.MIME_TYPE, isVideo ? getVideoMimeType(file.getPath()) : "image/jpeg");
        mContentResolver.insert(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI :
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static String getVideoMimeType(String path) {
        // Matching ignores case, so "CLIP.3GP" gives video/3gp. The endings mp4 and mpeg4, and any
        // unknown ending, give video/mp4.
        String lowerCasePath = path.toLowerCase();
        String mp4 = "mp4";
        if (lowerCasePath.endsWith(mp4) || lowerCasePath.endsWith("mpeg4")) {
            return "video/mp4";
        } else {
            return lowerCasePath.endsWith("3gp") ? "video/3gp" : "video/mp4";
        }
    }
}
