/*
 * Shows a promotion poster screen: it masks the text views with Broccoli placeholders, then posts
 * a request for poster data keyed by the "id" extra. On success it fills the views and renders a
 * QR code from the returned url. The three buttons act only once that data is stored in beanDtaa,
 * and each passes it with a type code to getDowImage. That method has ExtensionPictureUtil draw an
 * image file, and the reported path is either saved to the media store or handed to WxShareUtils,
 * depending on the type.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.promote

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView

import com.hjq.http.EasyHttp
import com.hjq.http.EasyUtils
import com.hjq.http.listener.HttpCallback
import com.king.zxing.util.CodeUtils
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.aop.Permissions
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.growup.LifeSpreaderPosterApi
import com.zaltetra.kmusicstudies.http.response.growup.LifeSpreaderPosterBean
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil
import com.zaltetra.kmusicstudies.utils.WxShareUtils
import com.zaltetra.kmusicstudies.widget.drawlongpicture.ExtensionPictureUtil
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView

import me.samlss.broccoli.Broccoli

import java.io.File
import java.io.FileNotFoundException

/**
 *     desc   : 生成海报
 */
class GeneratePosterActivity : MyActivity() {

    /**
     * Created in initPlaceholders and cleared in the success callback. It stays shown if the
     * request fails or returns a non-zero state.
     */
    var mBroccoli: Broccoli? = null
    /**
     * Stays null until a response with state 0 arrives, so button clicks before then do nothing.
     */
    var beanDtaa: LifeSpreaderPosterBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_generate_posters
    }

    override fun initView() {
        setTitle("推广海报")
        // Placeholders are set up here so that the success handler in initData has something to
        // remove.
        initPlaceholders()
        findViewById<TextView>(R.id.tv_download).setOnClickListener {
            beanDtaa?.let { getDowImage(0, it) }
        }
        findViewById<TextView>(R.id.tv_share_wechat).setOnClickListener {
            beanDtaa?.let { getDowImage(1, it) }
        }
        findViewById<TextView>(R.id.tv_share_circle).setOnClickListener {
            beanDtaa?.let { getDowImage(2, it) }
        }
    }

    override fun initData() {
        EasyHttp.post(this)
            .api(LifeSpreaderPosterApi().setId(getString("id")))
            .request(object : HttpCallback<HttpData<LifeSpreaderPosterBean>>(this@GeneratePosterActivity) {
                override fun onSucceed(result: HttpData<LifeSpreaderPosterBean>?) {
                    // Only state 0 counts as success. A null result or any other state shows the
                    // message instead, leaving beanDtaa null and the placeholders visible.
                    if (result != null && result.state == 0) {
                        mBroccoli?.removeAllPlaceholders()
                        beanDtaa = result.data
                        ImageLoaderUtil.loadImg(findViewById<RCImageView>(R.id.riv_headers), beanDtaa?.point_image?.url)
                        findViewById<TextView>(R.id.tv_names).text = beanDtaa?.point_name
                        findViewById<TextView>(R.id.tv_school_name).text = beanDtaa?.school_name
                        findViewById<TextView>(R.id.tv_class_name).text = beanDtaa?.class_name
                        findViewById<TextView>(R.id.tv_site).text = beanDtaa?.area_name
                        findViewById<TextView>(R.id.tv_company_name).text = beanDtaa?.company_name
                        // A null or empty url is replaced by a fixed text so the encoder always
                        // gets content. The decoded login_content_logo drawable is passed as the
                        // logo bitmap.
                        val bitmap = CodeUtils.createQRCode(
                            if (beanDtaa?.url.isNullOrEmpty()) "没有内容" else beanDtaa?.url,
                            270,
                            BitmapFactory.decodeResource(resources, R.drawable.login_content_logo)
                        )
                        findViewById<ImageView>(R.id.riv_img).setImageBitmap(bitmap)
                        findViewById<TextView>(R.id.tv_nums).text = beanDtaa?.point_hours
                    } else {
                        toast(result?.message)
                    }

                }
            })
    }

    /**
     * The annotation lists the storage permissions tied to writing and saving the poster file.
     */
    @Permissions(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )
    /**
     * Type 0 saves the drawn file to the gallery. Types 1 and 2 both share it through WxShareUtils
     * and differ only in the int passed, 0 or 1. Each call builds a new ExtensionPictureUtil and
     * replaces extUitl.
     */
    fun getDowImage(type: Int, shareClockBean: LifeSpreaderPosterBean) {
        extUitl = ExtensionPictureUtil(activity)
        extUitl?.setListener(object : ExtensionPictureUtil.Listener {
            override fun onSuccess(path: String) {
                // Both callbacks go through EasyUtils.post before touching the dialog or showing
                // toasts.
                EasyUtils.post {
                    hideDialog()
                    if (type == 1) {
                        // Sharing needs the WeChat client. Without it only a toast is shown and
                        // nothing is sent.
                        if (!ShareDialog.Builder.isWxAppInstalledAndSupported(activity))
                            toast("请先安装微信客户端")
                        else
                            WxShareUtils.imageShare(
                                activity,
                                path,
                                0
                            )
                    }
                    if (type == 2) {
                        if (!ShareDialog.Builder.isWxAppInstalledAndSupported(activity))
                            toast("请先安装微信客户端")
                        else
                            WxShareUtils.imageShare(
                                activity,
                                path,
                                1
                            )
                    }
                    if (type == 0) {
                        // The success toast appears before the insert is attempted, so it shows
                        // even if the insert throws.
                        toast("保存成功")
                        val f = File(path)
                        try {
                            // Copies the file into MediaStore, using the file name as title. If
                            // the file cannot be found, the catch block instead broadcasts a media
                            // scan request for the same path.
                            MediaStore.Images.Media.insertImage(
                                activity.contentResolver,
                                f.absolutePath,
                                f.name,
                                null
                            )
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                            activity.sendBroadcast(
                                Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(
                                        File(
                                            f.path
                                        )
                                    )
                                )
                            )
                        }
                    }
                }
            }

            // A failed draw only dismisses the dialog and gives the user no message.
            override fun onFail() {
                EasyUtils.post {
                    hideDialog()
                }
            }
        })
        // The bean must be set before startDraw, since drawing works from this data.
        extUitl?.setData(shareClockBean)
        extUitl?.startDraw()
    }

    /**
     * Holds the most recent drawer so it stays referenced while it draws and reports back.
     */
    var extUitl: ExtensionPictureUtil? = null

    private fun initPlaceholders() {
        mBroccoli = Broccoli()
        mBroccoli?.apply {
            // Covers ll_name and the text views filled in onSucceed. The two image views are not
            // masked.
            addPlaceholders(
                activity,
                R.id.ll_name,
                R.id.tv_names,
                R.id.tv_nums,
                R.id.tv_school_name,
                R.id.tv_class_name,
                R.id.tv_site,
                R.id.tv_company_name
            )
            show()
        }

    }

}
