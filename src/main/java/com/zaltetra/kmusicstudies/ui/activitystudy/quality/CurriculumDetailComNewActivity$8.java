/*
 * Popup-window click listener for CurriculumDetailComNewActivity. If the loaded lesson has an
 * empty base name, a click opens BaseListsActivity; otherwise it passes the popup to getDiaMap.
 * Each click first goes through SingleClickAspect, which drops a repeated click on the same view
 * id within the interval set by @SingleClick. The join-point description is built once at class
 * load, and the annotation is looked up on the first click and then cached in static fields.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zaltetra.base.BasePopupWindow;
import com.zaltetra.kmusicstudies.aop.SingleClick;
import com.zaltetra.kmusicstudies.aop.SingleClickAspect;
import com.zaltetra.kmusicstudies.ui.fragment.quality.BaseListsActivity;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CurriculumDetailComNewActivity$8 implements BasePopupWindow.OnClickListener {

    private static Annotation ajc$anno$0;
    /**
     * Describes onClick for the AspectJ runtime; set in the static initializer before any click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    final CurriculumDetailComNewActivity activity;

    private static void ajc$preClinit() {
        Factory factory = new Factory("CurriculumDetailComNewActivity.java", CurriculumDetailComNewActivity$8.class);
        // Records onClick's name, declaring type, parameter types and names, and void return in
        // the static part used to build each join point.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity$8", "com.zaltetra.base.BasePopupWindow:android.view.View", "popupWindow:view", "", "void"), 418);
    }

    CurriculumDetailComNewActivity$8(CurriculumDetailComNewActivity activity) {
        this.activity = activity;
    }

    private static final void onClick_aroundBody0(CurriculumDetailComNewActivity$8 listener, BasePopupWindow popupWindow, View view, JoinPoint joinPoint) {
        // An empty base name sends the user to choose from BaseListsActivity, tagged with the
        // lesson id; otherwise the activity handles the popup.
        if (listener.activity.lifeLessonDetailNewBean.getData()
                .getBase_name()
                .equals("")) {
            listener.activity.startActivity((new Intent(listener.activity.getActivity(), BaseListsActivity.class)).putExtra("lesson_id", listener.activity.getString("id")));
        } else {
            listener.activity.getDiaMap(popupWindow);
        }
    }

    // Ignores a repeated click on the same view within the SingleClick interval
    private static final void onClick_aroundBody1$advice(CurriculumDetailComNewActivity$8 listener, BasePopupWindow popupWindow, View view, JoinPoint thisJoinPoint, SingleClickAspect aspect, ProceedingJoinPoint joinPoint, SingleClick singleClick) {
        View clickedView = null;
        // Keeps the last View among the arguments; for onClick that is the clicked view.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }
        // With no View argument the click is dropped without running the handler.
        if (clickedView != null) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // The last time and id are shared through the aspect instance. With a value of 1000 ms
            // and a last click on this id at 5000, a click at 5600 (600 apart) is dropped, and one
            // at 6200 (1200 apart) proceeds.
            if (currentTime - SingleClickAspect.ajc$inlineAccessFieldGet$com_zaltetra_kmusicstudies_aop_SingleClickAspect$com_zaltetra_kmusicstudies_aop_SingleClickAspect$mLastTime(aspect) < singleClick.value()
                    && clickedView.getId() == SingleClickAspect.ajc$inlineAccessFieldGet$com_zaltetra_kmusicstudies_aop_SingleClickAspect$com_zaltetra_kmusicstudies_aop_SingleClickAspect$mLastId(aspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // The time and id are stored before the handler runs, so a click on a different view
            // resets the window.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_zaltetra_kmusicstudies_aop_SingleClickAspect$com_zaltetra_kmusicstudies_aop_SingleClickAspect$mLastTime(aspect, currentTime);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_zaltetra_kmusicstudies_aop_SingleClickAspect$com_zaltetra_kmusicstudies_aop_SingleClickAspect$mLastId(aspect, clickedView.getId());
            onClick_aroundBody0(listener, popupWindow, view, joinPoint);
        }
    }

    @Override
    @SingleClick
    public void onClick(BasePopupWindow popupWindow, View view) {
        try {
            // A fresh join point per click carries this listener and both arguments to the advice.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, popupWindow, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = ajc$anno$0;
            // The reflection lookup runs only while the cache is empty.
            if (annotation == null) {
                annotation = CurriculumDetailComNewActivity$8.class.getDeclaredMethod("onClick", BasePopupWindow.class, View.class)
                        .getAnnotation(SingleClick.class);
                ajc$anno$0 = annotation;
            }
            onClick_aroundBody1$advice(this, popupWindow, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable thrown) {
            // Passes any throwable from the advice or reflection back out unchanged.
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so a checked exception escapes without being wrapped or
        // declared.
        throw (T) thrown;
    }
}
