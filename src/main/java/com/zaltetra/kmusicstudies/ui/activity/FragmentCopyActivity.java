/*
 * Hosts one detail fragment in R.id.fl_fragment, chosen by the "type" intent extra. A missing type
 * picks the course detail, "travel" picks the travel detail, and any other value picks the
 * lead-team detail, which also receives the type. The "id" extra goes to whichever fragment is
 * built, and only that fragment's field is set while the other two stay null. Getters hand the
 * created fragment to callers, and window focus changes are forwarded to it.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.ui.fragment.coursedetaile.CourseDetailFragment;
import com.zaltetra.kmusicstudies.ui.fragment.lead.LeadATeamDetailFragment;
import com.zaltetra.kmusicstudies.ui.fragment.travel.TraverDetailFragment;

public final class FragmentCopyActivity extends MyActivity {

    public CourseDetailFragment courseDetailFragment;
    public LeadATeamDetailFragment leadATeamDetailFragment;
    private TraverDetailFragment traverDetailFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_copy;
    }

    @Override
    protected void initView() {

        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();

        // The null test must come first, since the next branch calls equals on the same extra and
        // would throw on null.
        if (getIntent().getStringExtra("type") == null) {
            courseDetailFragment = CourseDetailFragment.newInstance(getIntent().getStringExtra("id"));
            mTransaction.add(R.id.fl_fragment, courseDetailFragment);
        } else if (getIntent().getStringExtra("type").equals("travel")) {
            traverDetailFragment = TraverDetailFragment.newInstance(getIntent().getStringExtra("id"));
            mTransaction.add(R.id.fl_fragment, traverDetailFragment);
        } else {
            // 传入一个新Fragment
            leadATeamDetailFragment = LeadATeamDetailFragment.newInstance(getIntent().getStringExtra("id"), getIntent().getStringExtra("type"));
            mTransaction.add(R.id.fl_fragment, leadATeamDetailFragment);
        }

        // Commit schedules the add rather than running it at once, so the field is set before the
        // fragment's views exist.
        mTransaction.commit();
    }

    @Override
    protected void initData() {

    }


    /**
     * Returns null unless the activity was started with type "travel"; the other getters are
     * likewise null unless their branch ran.
     */
    public TraverDetailFragment getPagerTraver() {
        return traverDetailFragment;
    }


    public CourseDetailFragment getPager() {
        return courseDetailFragment;
    }

    public LeadATeamDetailFragment getPagerLead() {
        return leadATeamDetailFragment;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each forward is null-checked because initView created only one of the three fragments.
        if(courseDetailFragment!=null){
            courseDetailFragment.onWindowFocusChanged(hasFocus);
        }
        if (leadATeamDetailFragment!=null){
            leadATeamDetailFragment.onWindowFocusChanged(hasFocus);
        }
        if(traverDetailFragment!=null){
            traverDetailFragment.onWindowFocusChanged(hasFocus);
        }
    }
}
