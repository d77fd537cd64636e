/*
 * Shows a promotional poster for a lesson plan. On start it covers the text views with skeleton
 * placeholders and posts a request carrying the "id" extra. On a zero state it removes the
 * placeholders, fills the views and renders a QR code of the returned url. The response is kept in
 * beanDtaa, which the three buttons depend on; until it arrives their taps do nothing. A tap
 * copies that data into a poster bean, has ExtensionPictureUtil draw the picture, and on its
 * callback either saves the file to the gallery or passes the path to the WeChat image share, with
 * storage permissions requested first through the Permissions annotation.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.promote

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore

import com.hjq.http.EasyHttp
import com.hjq.http.EasyUtils
import com.hjq.http.listener.HttpCallback
import com.king.zxing.util.CodeUtils
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.aop.Permissions
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.posterAreaApi
import com.zaltetra.kmusicstudies.http.response.growup.LifeSpreaderPosterBean
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil
import com.zaltetra.kmusicstudies.utils.WxShareUtils
import com.zaltetra.kmusicstudies.widget.drawlongpicture.ExtensionPictureUtil

import java.io.File
import java.io.FileNotFoundException

import kotlinx.android.synthetic.main.activity_generate_posters2.*
import me.samlss.broccoli.Broccoli

class GeneratePoster2AreaActivity : MyActivity() {
    /**
     * Created in initPlaceholders and cleared only on a successful response, so after a failed
     * request the placeholders stay visible.
     */
    var mBroccoli: Broccoli? = null
    /**
     * Replaced on every tap, so each draw gets a fresh instance with its own listener.
     */
    var extUitl: ExtensionPictureUtil? = null
    /**
     * Null until the request succeeds, and every click listener checks it, so taps made before
     * then are ignored.
     */
    var beanDtaa: posterAreaApi.Bean? = null

    override fun initView() {
        setTitle("推广海报")
        tv_titlename.text = "智慧区域研学课程计划"
        initPlaceholders()

        // The code passed here (0, 1 or 2) selects the branch taken in getDowImage's success
        // callback.
        tv_download.setOnClickListener { beanDtaa?.let { getDowImage(0, it) } }
        tv_share_wechat.setOnClickListener {
            beanDtaa?.let {
                getDowImage(1, it)
            }
        }
        tv_share_circle.setOnClickListener { beanDtaa?.let { getDowImage(2, it) } }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_generate_posters2
    }


    override fun initData() {
        EasyHttp.post(this)
                .api(posterAreaApi().setId(getString("id")))
                .request(object : HttpCallback<HttpData<posterAreaApi.Bean>>(this) {
                    override fun onSucceed(result: HttpData<posterAreaApi.Bean>?) {
                        // Only a non-null result with state 0 counts as success; otherwise the
                        // server message is shown, or null when there is no result at all.
                        if (result != null && result.getState() == 0) {
                            mBroccoli?.removeAllPlaceholders()

                            beanDtaa = result.data

                            ImageLoaderUtil.loadImg(riv_headers, beanDtaa?.lesson_image?.url)
                            tv_names.text = beanDtaa?.lesson_name
                            tv_school_name.text = beanDtaa?.school_name
                            tv_class_name.text = beanDtaa?.class_name
                            tv_site.text = beanDtaa?.area_name
                            tv_company_name.text = "由" + beanDtaa?.company_name + "创建"
                            // A null or empty url falls back to fixed text, so createQRCode never
                            // receives an empty string.
                            var urlContent = if (beanDtaa?.url.isNullOrEmpty()) {
                                "没有内容"
                            } else {
                                beanDtaa?.url
                            }
                            // The QR code is 270 pixels in size, with the login_content_logo
                            // drawable decoded and passed in as its logo.
                            riv_img.setImageBitmap(
                                    CodeUtils.createQRCode(
                                            urlContent,
                                            270,
                                            BitmapFactory.decodeResource(
                                                    resources,
                                                    R.drawable.login_content_logo
                                            )
                                    )
                            )

                            tv_nums.text = beanDtaa?.lesson_hours


                        } else {
                            toast(result?.getMessage())
                        }
                    }
                })
    }


    /**
     * 初始化占位图
     */
    private fun initPlaceholders() {
        mBroccoli = Broccoli()
        // The ll_name container and six text views get placeholders; the image views are not
        // covered.
        mBroccoli?.addPlaceholders(activity, R.id.ll_name,
                R.id.tv_names,
                R.id.tv_nums,
                R.id.tv_school_name,
                R.id.tv_class_name,
                R.id.tv_site,
                R.id.tv_company_name)

        mBroccoli?.show()
    }

    /**
     * 下载图片
     * @param type 0.下载 1.微信 2.朋友圈
     * @param shareClockBean
     */
    @Permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun getDowImage(type: Int, shareClockBean: posterAreaApi.Bean) {
        extUitl = ExtensionPictureUtil(activity)
        // Both callbacks wrap their work in EasyUtils.post and call hideDialog first, so the
        // dialog is dismissed whether drawing succeeds or fails.
        extUitl?.setListener(object : ExtensionPictureUtil.Listener {
            override fun onSuccess(path: String) {
                EasyUtils.post {
                    hideDialog()
                    // Types 1 and 2 differ only in the last imageShare argument, 0 for type 1 and
                    // 1 for type 2; both first check that WeChat is installed and supported.
                    if (type == 1) {

                        if (!ShareDialog.Builder.isWxAppInstalledAndSupported(activity)) {
                            toast("请先安装微信客户端")
                        } else {
                            WxShareUtils.imageShare(
                                activity, path, 0
                            )
                        }
                    }
                    if (type == 2) {
                        if (!ShareDialog.Builder.isWxAppInstalledAndSupported(activity)) {
                            toast("请先安装微信客户端")
                        } else {
                            WxShareUtils.imageShare(
                                activity, path, 1)
                        }
                    }
                    if (type == 0) {
                        // The toast is shown before the insert, so it appears even if insertImage
                        // throws.
                        toast("保存成功")
                        val file = File(path)
                        try {
                            // insertImage copies the file into the media store under its file name
                            // with no description; if the file is missing, the catch instead asks
                            // the media scanner to index that path.
                            MediaStore.Images.Media.insertImage(
                                    activity.getContentResolver(),
                                    file.getAbsolutePath(),
                                    file.getName(),
                                    null
                            )
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                            activity.sendBroadcast(
                                    Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.fromFile(File(file.path))
                                    )
                            )
                        }
                    }
                }
            }

            override fun onFail() {
                EasyUtils.post {
                    hideDialog()
                }
            }
        })
        // Poster fields are copied from beanDtaa, with lesson_name mapped to point_name,
        // lesson_hours to point_hours, and the lesson image url placed in a nested PointImageBean.
        val bean = LifeSpreaderPosterBean()
        val point_image = LifeSpreaderPosterBean.PointImageBean()
        point_image.url = beanDtaa?.lesson_image?.url

        bean.point_image = point_image
        bean.url = beanDtaa?.url
        bean.company_name = beanDtaa?.company_name
        bean.point_name = beanDtaa?.lesson_name
        bean.point_hours = beanDtaa?.lesson_hours
        bean.school_name = beanDtaa?.school_name
        bean.class_name = beanDtaa?.class_name
        bean.area_name = beanDtaa?.area_name

        // The data is set before startDraw is called, and the result comes back only through the
        // listener registered above.
        extUitl?.setData(bean)

        extUitl?.startDraw()
    }
}
