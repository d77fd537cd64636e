/*
 * Handles the share-content response: when its state is 0 it opens a ShareDialog, and the item
 * listener shares the url, title, description and cover from the response, not the fixed values
 * set on the dialog.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine

import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.response.ShopDowBean
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog

internal class ShareHttpCallback(val spreaderActivity: SpreaderDetaliActivity, listener: OnHttpListener<*>?) : HttpCallback<HttpData<ShopDowBean>>(listener) {
    override fun onSucceed( datas: HttpData<ShopDowBean>) {
        // A non-zero state opens no dialog and shows no message here.
        if (datas.state == 0) {
            ShareDialog.Builder(spreaderActivity.getActivity(),true)
                    .setShareTitle("Github")
                    .setShareDescription("AndroidProject")
                    .setShareLogo("https://avatars.example/u/1?s=460&v=4")
                    .setShareUrl("https://project.example/AndroidProject")
                    .setItemListener(ShareItemListener(this, datas))
                    .show()
        }
    }
}
