/*
 * Shares the response's page through WxShareUtils when a share item is chosen, using the platform
 * code the dialog passes in.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine

import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.response.ShopDowBean
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog
import com.zaltetra.kmusicstudies.utils.WxShareUtils

internal class ShareItemListener(private val callback: ShareHttpCallback, private val datas: HttpData<ShopDowBean>) : ShareDialog.Builder.ItemOnShareListener {
    override fun onSucceed(platform: Int) {

        // datas is the response captured when the dialog was built, so every tap shares the same
        // content.
        WxShareUtils.shareWeb(
                callback.spreaderActivity.getActivity(),
                datas.data.url, datas.data.title, datas.data.desc, datas.data.cover,platform)
    }
}
