/*
 * Shows one lesson guide: it posts the "id" extra to a detail API, then fills the cover, name,
 * page title, an HTML description in a BrowserView and a lesson list. The fetched bean and its
 * link_type are kept in `bane` and `type`, and the play and unlock click handlers read them, so
 * they only behave as intended once that request has succeeded. Tapping play hands the bean's
 * video URL to a SuperPlayerView. The player's full-screen callbacks hide and restore the title
 * bar, bottom bar and status bar, and the back key is routed to the player while the title bar is
 * hidden. The right title icon fetches a share payload and opens a share dialog that forwards the
 * chosen platform to WxShareUtils.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.courseGuide

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.EasyLog
import com.hjq.http.listener.HttpCallback
import com.zaltetra.base.BaseActivity
import com.zaltetra.base.BaseDialog
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.discover.LessonGuideDetailApi
import com.zaltetra.kmusicstudies.http.request.discover.ShareLessonGuideDetailApi
import com.zaltetra.kmusicstudies.http.response.LessonGuideDetailBean
import com.zaltetra.kmusicstudies.http.response.ShopDowBean
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity
import com.zaltetra.kmusicstudies.ui.activitystudy.TravelActivity
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayHelper
import com.zaltetra.kmusicstudies.ui.activitystudy.study.AddStudyActivity
import com.zaltetra.kmusicstudies.ui.dialog.HintDialog
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog
import com.zaltetra.kmusicstudies.utils.AppManager
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil
import com.zaltetra.kmusicstudies.utils.SpUtils
import com.zaltetra.kmusicstudies.utils.WxShareUtils
import com.zaltetra.kmusicstudies.widget.BrowserView
import com.zaltetra.kmusicstudies.widget.MaxRecyclerView
import com.zaltetra.kmusicstudies.widget.plays.SuperPlayerModel
import com.zaltetra.kmusicstudies.widget.plays.SuperPlayerView
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView

import org.greenrobot.eventbus.EventBus

class CourseGuideDetaileActivity : MyActivity(),SuperPlayerView.OnSuperPlayerViewCallback {

    /**
     * Created in initView; initData's success callback fills it through a safe call, so without
     * initView running first the list stays empty.
     */
    var courseGuideDetaileAdapter: CourseGuideDetaileAdapter? = null
    /**
     * Holds link_type as text. It is parsed with toInt both in the detail callback and in the
     * unlock click, so it must hold digits by then; a null link_type becomes the text "null"
     * through toString.
     */
    var type:String = ""

    /**
     * Last detail payload; the play button reads its video URL from here.
     */
    var bane:LessonGuideDetailBean? = null
    override fun getLayoutId(): Int {
       return R.layout.activity_course_guide_detaile
    }

    override fun initView() {
        val lp = this.window.attributes
        // A stored "bright" of 0 is treated as unset and replaced by a fixed 5f; any other stored
        // value is applied as the window brightness.
        if (getFloat("bright")==0f){
            lp.screenBrightness = 5f
        }else{
            lp.screenBrightness= getFloat("bright")
        }

        this.window.attributes = lp
        setRightIcon(R.drawable.learn_share_icon)

        // Player callbacks are registered before any playback can start from the play button.
        initVideo()

        // Kept invisible until MyWebViewClient.onPageFinished has rescaled the images and reveals
        // it.
        findViewById<BrowserView>(R.id.webview).visibility = View.INVISIBLE
        findViewById<BrowserView>(R.id.webview).setBrowserViewClient(MyWebViewClient())

        val webSettings = findViewById<BrowserView>(R.id.webview).settings
        webSettings.run {
            //设置支持js
            javaScriptEnabled = true
            //设置默认字体大小
            defaultFontSize = 16
        }

        findViewById<MaxRecyclerView>(R.id.rcy_list).run {
            layoutManager = LinearLayoutManager(this@CourseGuideDetaileActivity)
            // The list does not take nested scroll itself, so it moves with the enclosing layout.
            isNestedScrollingEnabled = false
            courseGuideDetaileAdapter = CourseGuideDetaileAdapter()
            adapter = courseGuideDetaileAdapter
        }

    }

    override fun initData() {
        // Hidden until the response shows a nonzero link_type; this also resets it when initData
        // runs again after a student is added.
        findViewById<TextView>(R.id.tv_unlock).visibility = View.GONE
        EasyHttp.post(this)
            .api(LessonGuideDetailApi().setId(getString("id")))
            .request(object : HttpCallback<HttpData<LessonGuideDetailBean>>(this) {
                override fun onSucceed(data: HttpData<LessonGuideDetailBean>?) {
                    type = data?.data?.link_type.toString()
                    // For example, link_type 1 gives "1" and shows the button, whose click then
                    // opens TravelActivity; link_type 0 keeps it hidden.
                    if (type.toInt() != 0){
                       findViewById<TextView>(R.id.tv_unlock).visibility = View.VISIBLE
                    }

                    ImageLoaderUtil.loadImg(findViewById<RCImageView>(R.id.iv_covers), data?.data?.image?.url)

                    bane = data?.data

                    findViewById<TextView>(R.id.tv_name).text = bane?.name
                    setTitle(bane?.name)
                    // The description is passed through getNewData and loaded as UTF-8 HTML with
                    // no base or history URL.
                    findViewById<BrowserView>(R.id.webview).loadDataWithBaseURL(
                        null,
                        getNewData(data?.data?.desc),
                        "text/html",
                        "utf-8",
                        null
                    );

                    courseGuideDetaileAdapter?.setList(data?.data?.lessons)
                }

            })


        //开始播放视频
        findViewById<ImageView>(R.id.iv_start).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Music playback is stopped so it does not overlap the video, then the cover and
                // start button are hidden.
                MusicPlayHelper.stopPlay(this@CourseGuideDetaileActivity)
                findViewById<RCImageView>(R.id.iv_covers).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_start).visibility = View.GONE
                var mSuperPlayerModel = SuperPlayerModel()
                // If the detail request has not succeeded, bane is null and the model gets a null
                // URL.
                mSuperPlayerModel.url = bane?.video?.url
                findViewById<SuperPlayerView>(R.id.main_super_player_view)
                    .playWithModel(mSuperPlayerModel)
            }

        })

        findViewById<TextView>(R.id.tv_unlock).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Link type 1 goes to TravelActivity. Any other type checks the stored
                // students_count, which defaults to "0".
                if (type.toInt() == 1){
                    startActivity(TravelActivity::class.java)
                }else{
                    //开启新课
                    if (SpUtils.getString(
                            this@CourseGuideDetaileActivity,
                            "students_count",
                            "0"
                        ) == "0"
                    ) {
                        // A non-empty api_token means logged in, so the add-student dialog is
                        // offered. Otherwise the loginBlack flag is stored and the login flow is
                        // started through AppManager.
                        if (SpUtils.getString(activity, "api_token") != null
                            && SpUtils.getString(activity, "api_token") != ""
                        ) {
                            showAddStudio()
                        } else {
                            SpUtils.putBoolean(this@CourseGuideDetaileActivity, "loginBlack", true)
                            AppManager.getAppManager().setInstanceLogin()
                        }
                    } else {
                        // The account already has students: a "journey" event is posted, the stack
                        // returns to HomeActivity and this screen closes.
                        EventBus.getDefault().post(MessageEvent("journey"))
                        AppManager.getAppManager().returnToActivity(HomeActivity::class.java)
                        finish()
                    }
                }
            }

        })

    }

    /**
     * The confirm button opens AddStudyActivity for a result. Only result code 101 reloads this
     * screen, posts "updastudy" and dismisses the dialog; any other code leaves the dialog open.
     * The reload also re-requests the detail and re-registers both click listeners.
     */
    private fun showAddStudio() {
        HintDialog.Builder(activity)
            .setContentView(R.layout.dialog_ui_hint)
            .setText(R.id.tv_ui_title, "当前账户还没有学员，是否添加学员以开启课程服务？")
            .setText(R.id.tv_ui_cancel, "取消")
            .setOnClickListener(R.id.tv_ui_cancel, object : BaseDialog.OnClickListener<TextView> {
                override fun onClick(dialog: BaseDialog, view: TextView) {
                    dialog.dismiss()
                }
            })
            .setOnClickListener(R.id.tv_ui_content, object: BaseDialog.OnClickListener<TextView> {
                override fun onClick(dialog: BaseDialog, view: TextView) {
                    //添加学员
                    startActivityForResult(
                        Intent(activity, AddStudyActivity::class.java),
                        object : BaseActivity.OnActivityCallback {
                            override fun onActivityResult(resultCode: Int, data: Intent?) {
                                if (resultCode == 101) {
                                    initData()
                                    //通知学员数量更改
                                    EventBus.getDefault().post(MessageEvent("updastudy"))
                                    dialog.dismiss()
                                }
                            }
                        })
                }
            })
            .show()
    }

    inner class CourseGuideDetaileAdapter :
        BaseQuickAdapter<LessonGuideDetailBean.LessonsBean, BaseViewHolder>(R.layout.adapter_course_guide_detaile) {

        /**
         * The price row is hidden only when the price text is exactly "0"; "29.9" is shown as
         * "￥29.9". The student count is set as given.
         */
        override fun convert(holder: BaseViewHolder, item: LessonGuideDetailBean.LessonsBean) {
            ImageLoaderUtil.loadImg(holder.getView<RCImageView>(R.id.ric_img), item.image.url)
            holder.run {
                setText(R.id.tv_name,item.name)
                setText(R.id.tv_price,"￥"+item.price)
                    .setGone(R.id.tv_price,item.price == "0")
                setText(R.id.tv_nums,item.students_count)
                getView<LinearLayout>(R.id.ll_item).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Type "1" lessons open FragmentCopyActivity and all others open
                        // CurriculumDetailComNewActivity. Both receive the lesson id as a string
                        // and type "travel".
                        if (item.type == "1"){
                            startActivity(Intent(activity,FragmentCopyActivity::class.java).putExtra("id","" + item.lesson_id).putExtra("type","travel"))
                        }else{
                            startActivity(Intent(activity, CurriculumDetailComNewActivity::class.java).putExtra("id","" + item.lesson_id).putExtra("type","travel"))
                        }

                    }

                })
            }

        }

    }

    // 图片自适应屏幕
    inner class MyWebViewClient : BrowserView.BrowserViewClient() {
        /**
         * After the page finishes, a 100 ms delay passes before the view is revealed and the
         * image-resizing script is injected.
         */
        override fun onPageFinished(view: WebView, url: String) {
            //重置webview中img标签的图片大小
            super.onPageFinished(view, url)
            postDelayed(Runnable {

                findViewById<BrowserView>(R.id.webview).visibility = View.VISIBLE
                imgReset(view)
            }, 100)
        }
        /**
         * Link taps load in this same WebView instead of leaving the app; returning true marks the
         * URL as handled.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }
    /**
     * 对图片进行重置大小，宽度就是手机屏幕宽度，高度根据宽度比便自动缩放
     */
    fun imgReset(view: WebView) {
        // Sets maxWidth 100% and height auto on every img, so images fit the view width and keep
        // their aspect ratio. It runs as a javascript: URL and so relies on JavaScript being
        // enabled in initView.
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{"
                + "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()")
    }

    override fun onRightClick(view: View?) {
        super.onRightClick(view)
        // The right title icon, set to the share drawable in initView, triggers share.
        share()
    }

    private fun share() {
        // The share payload is fetched per guide id. The dialog is shown only when getState() is
        // 0. The platform chosen in the dialog is passed to WxShareUtils together with the
        // payload's url, title, desc and cover.
        EasyHttp.post(this)
            .api(ShareLessonGuideDetailApi().setId(getString("id")))
            .request(object : HttpCallback<HttpData<ShopDowBean>>(this) {
                override fun onSucceed(datas: HttpData<ShopDowBean>) {
                    if (datas.getState() == 0) {
                        ShareDialog.Builder(getActivity())
                            .setShareTitle("Github")
                            .setShareDescription("AndroidProject")
                            .setShareLogo("https://avatars.example/u/1000?s=460&v=4")
                            .setShareUrl("https://code.example/demo/AndroidProject")
                            .setItemListener(object : ShareDialog.Builder.ItemOnShareListener {
                                override fun onSucceed(platform: Int) {
                                    WxShareUtils.shareWeb(
                                        getActivity(),
                                        datas.data.url,
                                        datas.data.title,
                                        datas.data.desc,
                                        datas.data.cover,
                                        platform
                                    )

                                }
                            })
                            .show()
                    }
                }
            })
    }


/**
 * In float-window mode the player keeps running while this screen is paused; in every other mode
 * it is paused.
 */
override fun onPause() {
    super.onPause()
    // 悬浮窗播放模式下不暂停
    if (findViewById<SuperPlayerView>(R.id.main_super_player_view).playMode != SuperPlayerView.PLAY_MODE_FLOAT
    ) {
        findViewById<SuperPlayerView>(R.id.main_super_player_view).onPause()
    }
}


/**
 * A hidden title bar means full-screen mode, since onStartFullScreenPlay hides it and
 * onStopFullScreenPlay restores it. In that mode back goes to the player and is consumed.
 */
override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    //全屏时由播放器处理返回键
    return if (titleBar!!.visibility == View.GONE) {
        findViewById<SuperPlayerView>(R.id.main_super_player_view)
            .setonKeyDown()
        true
    } else {
        super.onKeyDown(keyCode, event)
    }
}

/**
 * Registers this activity for player callbacks and turns the top hint off on both full-screen
 * controller getters. The pay and seek end callbacks are empty.
 */
private fun initVideo() {
    findViewById<SuperPlayerView>(R.id.main_super_player_view).setPlayerViewCallback(this)
    findViewById<SuperPlayerView>(R.id.main_super_player_view).controllerFullScreen.setLayoutTopHint(
        false
    )
    findViewById<SuperPlayerView>(R.id.main_super_player_view).getmControllerFullScreen()
        .setLayoutTopHint(false)
    findViewById<SuperPlayerView>(R.id.main_super_player_view)
        .setOnSuperPlayerViewVideoPayCallback(object :
            SuperPlayerView.OnSuperPlayerViewVideoPayCallback {
            override fun onEndVideoPlay() {

            }
        })
    findViewById<SuperPlayerView>(R.id.main_super_player_view)
        .setOnSuperPlayerViewVideoPayCallbackTimeSeek(object :
            SuperPlayerView.OnSuperPlayerViewVideoPayCallbackTimeSeek {
            override fun onEndVideoPlay() {

            }
        })
    findViewById<SuperPlayerView>(R.id.main_super_player_view)
        .setOnCancelAttentionInterfaceVideos(object :
            SuperPlayerView.OnCancelAttentionInterfaceTime {
            override fun cancleAttentionTime(time: Long) {
                // The listener removes itself on its first call, so later time events are not
                // delivered to it.
                findViewById<SuperPlayerView>(R.id.main_super_player_view)
                    .setOnCancelAttentionInterfaceVideos(null)
            }
        })



    findViewById<SuperPlayerView>(R.id.main_super_player_view)
        .setOnCancelAttentionInterfaceVideo(object :
            SuperPlayerView.OnCancelAttentionInterface {
            override fun cancleAttention() {
            }
        })
}

override fun onClickSmallReturnBtn() {
    TODO("Not yet implemented")
}

/**
 * Entering full screen hides the title bar, bottom bar and status bar, switches to dark status-bar
 * font and turns the controller's top hint on.
 */
override fun onStartFullScreenPlay() {
    EasyLog.print("onStartFullScreenPlay")
    titleBar!!.visibility = View.GONE
    statusBarConfig!!.statusBarDarkFont(true).init()
    findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
    ImmersionBar.hideStatusBar(window)
    findViewById<SuperPlayerView>(R.id.main_super_player_view).controllerFullScreen.setLayoutTopHint(
        true
    )
    findViewById<SuperPlayerView>(R.id.main_super_player_view).getmControllerFullScreen()
        .setLayoutTopHint(true)

}

/**
 * Leaving full screen reverses onStartFullScreenPlay. The decor flags keep content laid out behind
 * the status bar and give it dark icons.
 */
override fun onStopFullScreenPlay() {
    ImmersionBar.showStatusBar(window)
    statusBarConfig!!.statusBarDarkFont(false).init()
    EasyLog.print("onStopFullScreenPlay")
    titleBar!!.visibility = View.VISIBLE
    findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
    window.decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    findViewById<SuperPlayerView>(R.id.main_super_player_view).controllerFullScreen.setLayoutTopHint(
        false
    )
    findViewById<SuperPlayerView>(R.id.main_super_player_view).getmControllerFullScreen()
        .setLayoutTopHint(
            false
        )

}

override fun onClickFloatCloseBtn() {
    TODO("Not yet implemented")
}

override fun onStartFloatWindowPlay() {
    TODO("Not yet implemented")
}

override fun onStart(ender: Int) {
    TODO("Not yet implemented")
}

}
