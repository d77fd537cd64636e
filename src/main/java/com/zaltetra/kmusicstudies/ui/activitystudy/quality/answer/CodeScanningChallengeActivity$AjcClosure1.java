package com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CodeScanningChallengeActivity$AjcClosure1 extends AroundClosure {
   public CodeScanningChallengeActivity$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      CodeScanningChallengeActivity.getPhoneCode_aroundBody0((CodeScanningChallengeActivity) state[0], (JoinPoint) state[1]);
      return null;
   }
}
