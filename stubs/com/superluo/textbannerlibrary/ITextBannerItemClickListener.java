// Stand-in for TextBannerView's click listener (com.superluo.textbannerlibrary, not served).
package com.superluo.textbannerlibrary;

public interface ITextBannerItemClickListener {

    void onItemClick(String data, int position);
}
