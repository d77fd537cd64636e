package com.zaltetra.kmusicstudies.ui.fragment.travel;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.common.MyFragment;

/**
 * One page of a study tour's description tabs in TraverDetailFragment (introduction, features,
 * content, services): shows the HTML it is given and registers its view with the detail's pager
 * at its position, so that the pager takes the page's height.
 */
public final class HtmlFragment extends MyFragment<MyActivity> {

    public static HtmlFragment newInstance(String position, String html) {
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        bundle.putString("html", html);
        HtmlFragment fragment = new HtmlFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_html;
    }

    @Override
    protected void initView() {
        String html = getArguments() == null ? null : getArguments().getString("html");
        TextView content = findViewById(R.id.tv_html);
        content.setText(html == null ? "" : Html.fromHtml(html).toString().trim());
    }

    @Override
    protected void initData() {
        if (getParentFragment() instanceof TraverDetailFragment && getArguments() != null) {
            int position = Integer.parseInt(getArguments().getString("position", "0"));
            ((TraverDetailFragment) getParentFragment()).getPager().setObjectForPosition(getView(), position);
        }
    }
}
