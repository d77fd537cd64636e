package com.zaltetra.kmusicstudies.ui.fragment.album;

import android.content.Intent;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.ui.activity.AlbunDetailsActivity;

/**
 * The "personal space" tab of AlbumActivity. The tab itself opens the personal album
 * (AlbunDetailsActivity) once the server says the user has one; this page says what the space is
 * and opens the album too.
 */
public final class PersonSpaceFragment extends MyFragment<MyActivity> {

    public static PersonSpaceFragment newInstance() {
        return new PersonSpaceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_space;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_open_person_space).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), AlbunDetailsActivity.class).putExtra("student_id", "")));
    }

    @Override
    protected void initData() {
    }
}
