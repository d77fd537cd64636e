/*
 * Shows one base's detail page. initData fetches the detail bean for the "base_id" extra, and only
 * on a state of "0" does it store the bean in data1Bean. It then fills the title, info rows,
 * badges, image banner, video cover, qualification list and description web view. Click handlers
 * read data1Bean to show tip dialogs or play the video, or pass base_id with a class type to other
 * activities. The title bar's right view starts a share request, and its result feeds a share
 * dialog.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.base

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.bingoogolapple.bgabanner.BGABanner
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeImageView
import com.hjq.shape.view.ShapeTextView
import com.zaltetra.base.BaseDialog
import com.zaltetra.base.action.AnimAction
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.request.v2BaseDetailApi as baseDetailApi
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.model.HttpsData
import com.zaltetra.kmusicstudies.http.request.ShareBaseApi
import com.zaltetra.kmusicstudies.http.response.ShopDowBean
import com.zaltetra.kmusicstudies.ui.activity.VideoPlayActivity
import com.zaltetra.kmusicstudies.ui.dialog.CopyDialog
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil
import com.zaltetra.kmusicstudies.utils.WxShareUtils
import com.zaltetra.kmusicstudies.widget.BrowserView
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView


class BaseMainActivity : MyActivity() {

    /**
     * Holds the last successful detail response. It stays null until getBaseInfo succeeds, so tip
     * buttons tapped earlier show nothing.
     */
    var data1Bean: baseDetailApi.Bean? = null
    /**
     * Attached to zizhi_list in initView; setPageUI later replaces its items with the
     * qualification names.
     */
    var apt_adapter: StudiesListLabelAdapter = StudiesListLabelAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_basemain
    }

    override fun initView() {
        title = "基地主页"
        // titleBar and rightView are nullable, so if either is missing no share listener is
        // attached.
        titleBar?.rightView?.setOnClickListener {
            share()
        }
        findViewById<RecyclerView>(R.id.zizhi_list).adapter = apt_adapter
        // Clicks on these ids reach onClick below, which branches on the view id.
        setOnClickListener(R.id.bg_img_video, R.id.openday, R.id.zizhi, R.id.classStyle, R.id.areaClass, R.id.lifeClass, R.id.baseClass)

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // A fresh bundle is made on each click and filled only by the branch that launches an
        // activity.
        val bundle = Bundle()
        // A tip shows only when the server sent a non-null string for it; otherwise the tap does
        // nothing.
        if (v?.id == R.id.zizhi) {
            val tip_info = data1Bean?.qualifications_perfected_str
            if (tip_info != null) {
                showTipDialog(tip_info)
            }
        }
        if (v?.id == R.id.openday) {
            val tip_info = data1Bean?.authenticated_str
            if (tip_info != null) {
                showTipDialog(tip_info)
            }
        }

        if (v?.id == R.id.classStyle) {
            // Passes on the same base_id used for the detail request, under the key "baseId".
            bundle.putString("baseId", getString("base_id"))
            ActivityUtils.startActivity(bundle, ClassStyleActivity::class.java)
        }
        if (v?.id == R.id.areaClass) {
            // The three class buttons differ only in the classType string they pass: "1", "2" or
            // "3".
            startAreaLifeBaseClass("1", bundle)
        }
        if (v?.id == R.id.lifeClass) {
            startAreaLifeBaseClass("2", bundle)
        }
        if (v?.id == R.id.baseClass) {
            startAreaLifeBaseClass("3", bundle)
        }
        // A video id of "0" means no video; setPageUI applies the same test to show or hide the
        // play overlay.
        if (v?.id == R.id.bg_img_video && data1Bean?.video?.id != "0") {
            VideoPlayActivity.start(this, data1Bean?.video?.url, data1Bean?.name)
        }
    }


    override fun initData() {
        getBaseInfo()
    }

    private fun getBaseInfo() {
        EasyHttp.post(this)
            .api(baseDetailApi().setBase_id(getString("base_id")))
            .request(object : HttpCallback<HttpsData<baseDetailApi.Bean>>(this) {

                override fun onSucceed(data: HttpsData<baseDetailApi.Bean>) {
                    // Here a string state of "0" counts as success. Any other state shows the
                    // server message as a toast and leaves data1Bean and the page unchanged.
                    if (data.state == "0") {
                        data1Bean = data.data
                        setPageUI()
                    } else {
                        toast(data.message)
                    }

                }
            })

    }

    private fun setPageUI() {
        findViewById<TextView>(R.id.tv_title).text = data1Bean?.name
        // Each row is built by getHtml from a label, a value, a suffix and a colour string. The
        // info rows pass an empty suffix and one shared colour, while the two counters below add a
        // unit suffix and their own colour.
        findViewById<TextView>(R.id.tv_base_time).text = getHtml(getString(R.string.base_info4), data1Bean?.open_time, "", "#404046")
        findViewById<TextView>(R.id.tv_base_theme).text = getHtml(getString(R.string.base_info5), data1Bean?.theme_name, "", "#404046")
        // is_need_ticket "1" shows that a ticket is needed; any other value, null included, shows
        // that none is needed.
        findViewById<TextView>(R.id.tv_base_ad_ticked).text = getHtml("门&ensp;&ensp;&ensp;&ensp;票：", if (data1Bean?.is_need_ticket == "1") "需要门票" else "不需要门票", "", "#404046")
        // groups is force-unwrapped, so a response without groups throws here before the rest of
        // the page is filled.
        findViewById<TextView>(R.id.tv_base_persons).text = getHtml(getString(R.string.base_info7), getSplice_String(data1Bean?.groups!!, "、"), "", "#404046")
        ImageLoaderUtil.loadImg(findViewById<ImageView>(R.id.imgs), data1Bean?.image?.thumbnail_url)
        findViewById<TextView>(R.id.school_num).text = getHtml(getString(R.string.base_info8), data1Bean?.schools_count, "所", "#569FFA")
        findViewById<TextView>(R.id.person_num).text = getHtml(getString(R.string.base_info9), data1Bean?.students_count, "人", "#FF7856")
        val authenticated = data1Bean?.authenticated
        // A badge shows only for the exact string "1"; null or any other value hides it.
        findViewById<ImageView>(R.id.yirenhzneg).visibility = if (authenticated == "1") View.VISIBLE else View.GONE
        val qualifications_perfected = data1Bean?.qualifications_perfected
        findViewById<ImageView>(R.id.zizhi).visibility = if (qualifications_perfected == "1") View.VISIBLE else View.GONE
        setBanner()
        // With a video id other than "0", the overlay and play icon show and the video cover is
        // loaded. Otherwise the base's main image fills the same view.
        findViewById<ShapeImageView>(R.id.bg_is_video).visibility = if (data1Bean?.video?.id != "0") View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.start_is_video).visibility = if (data1Bean?.video?.id != "0") View.VISIBLE else View.GONE
        ImageLoaderUtil.loadImg(findViewById<RCImageView>(R.id.bg_img_video), if (data1Bean?.video?.id != "0") data1Bean?.video?.cover?.thumbnail_url else data1Bean?.image?.thumbnail_url)
        val aq_name_list = ArrayList<Any>()
        aq_name_list.clear()
        val name_list = ArrayList<String>()
        name_list.clear()
        // The qualification names are collected here. An empty list hides base_info_layout, and
        // the same list becomes the adapter's data.
        for (i in data1Bean!!.qualifications) {
            name_list.add(i.name)
        }
        val layout = findViewById<LinearLayout>(R.id.base_info_layout)
        layout.visibility = if (name_list.size == 0) View.GONE else View.VISIBLE

        apt_adapter.setNewInstance(name_list)
        // The description passes through getNewData and is then loaded as UTF-8 HTML with a null
        // base URL.
        findViewById<BrowserView>(R.id.webview).loadDataWithBaseURL(null, getNewData(data1Bean?.desc), "text/html", "utf-8", null)
    }

    private fun setBanner() {
        // setBanner runs on every successful fill, so the adapter, data and listener are set again
        // each time.
        findViewById<BGABanner>(R.id.banner).setAutoPlayAble(true)

        findViewById<BGABanner>(R.id.banner).setAdapter(object : BGABanner.Adapter<View, Any> {
            override fun fillBannerItem(banner: BGABanner, itemView: View, model: Any?, position: Int) {
                val simpleDraweeView = itemView.findViewById<RCImageView>(R.id.sdv_item_fresco_content)
                // The cast expects every model to be an ImagesDTO, which matches the images list
                // given to setData below.
                val bean = model as baseDetailApi.Bean.ImagesDTO
                ImageLoaderUtil.loadImg(simpleDraweeView, bean.url)
            }
        })

        // Each page inflates item_imgs. No tip texts are passed, and null images leave the banner
        // empty.
        findViewById<BGABanner>(R.id.banner).setData(R.layout.item_imgs, data1Bean?.images, null)

        findViewById<BGABanner>(R.id.banner).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // The counter is set while scrolling, not in onPageSelected. Position is zero-based,
            // so the first of five images reads 1/5.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                findViewById<ShapeTextView>(R.id.bannerNum).text = (position + 1).toString() + "/" + data1Bean?.images?.size
            }

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

    }

    /**
     * Both the cancel and ok buttons only dismiss, so the dialog just shows the text.
     */
    private fun showTipDialog(text: String) {
        CopyDialog.Builder(this)
            .setContentView(R.layout.dialog_ui_hint) // 设置动画
            .setAnimStyle(AnimAction.DEFAULT)
            .setGravity(Gravity.CENTER)
            .setText(R.id.tv_ui_ok, "我知道了") // 设置内容
            .setText(R.id.tv_ui_title, text) // 设置点击事件
            .setOnClickListener(R.id.tv_ui_cancel, object : BaseDialog.OnClickListener<TextView> {
                override fun onClick(dialog: BaseDialog, view: TextView?) {
                    dialog.dismiss()
                }
            })
            .setOnClickListener(R.id.tv_ui_ok, object : BaseDialog.OnClickListener<TextView> {
                override fun onClick(dialog: BaseDialog, view: TextView?) {
                    dialog.dismiss()
                }
            })
            .show()
    }

    /**
     * Binds each qualification name to the name view of item_instituions_e.
     */
    inner class StudiesListLabelAdapter : BaseQuickAdapter<String,
            BaseViewHolder>(R.layout.item_instituions_e) {

        override fun convert(baseViewHolder: BaseViewHolder, t: String) {
            baseViewHolder.setText(R.id.name, t)
        }
    }


    private fun share() {
        EasyHttp.post(this)
            .api(ShareBaseApi().setBase_id(getString("base_id")))
            .request(object : HttpCallback<HttpData<ShopDowBean>>(this) {

                override fun onSucceed(datas: HttpData<ShopDowBean>) {
                    // Success here is the integer 0, unlike the string "0" of the detail response;
                    // other states show nothing.
                    if (datas.state ==0){
                        showShareDialog(datas)
                    }
                }
            })

    }

    private fun showShareDialog(datas: HttpData<ShopDowBean>) {
        ShareDialog.Builder(activity)
            .setShareTitle("Github")
            .setShareDescription("AndroidProject")
            .setShareLogo("https://avatars.example/logo.png")
            .setShareUrl("https://project.example/android")
            .setItemListener(object : ShareDialog.Builder.ItemOnShareListener {
                // Shares the response's url, title, desc and cover, and forwards the platform code
                // chosen in the dialog.
                override fun onSucceed(platform: Int) {
                    WxShareUtils.shareWeb(activity, datas.data.url, datas.data.title, datas.data.desc, datas.data.cover, platform)
                }
            })
            .show()
    }


    private fun startAreaLifeBaseClass(type: String, bundle: Bundle) {
        // Writes both keys into the caller's bundle before launching, so the class activity gets
        // the type and the base id together.
        bundle.putString("classType", type)
        bundle.putString("baseId", getString("base_id"))
        ActivityUtils.startActivity(bundle, baseArea_LifeClassActivity::class.java)
    }

}
