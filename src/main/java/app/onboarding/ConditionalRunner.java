package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

// -------------------------------------------------------------------------
// Conditional callback runner
// -------------------------------------------------------------------------

public final class ConditionalRunner implements Function0 {
   public final boolean skipAnimation;
   public final Function0 action;
   public final j1.d_2 pagerState;
   public final List items;
   public final ic.e_2 scope;

   public ConditionalRunner(boolean skipAnimation, Function0 action, j1.d_2 pagerState, List items, ic.e_2 scope) {
      this.skipAnimation = skipAnimation;
      this.action = action;
      this.pagerState = pagerState;
      this.items = items;
      this.scope = scope;
   }

   @Override
   public final Object invoke() {
      // action runs only when skipAnimation is set; otherwise it is never called.
      if (this.skipAnimation) {
         this.action.invoke();
      } else {
         j1.d_2 pager = this.pagerState;
         int currentPage = pager.j();
         // The pager moves only while the current page is below b0 of items; at or past that,
         // nothing happens.
         if (currentPage < hb.m_2.b0(this.items)) {
            j1.p_2 scrollToNext = new j1.p_2(pager, null, 2);
            dc.c0_2.u(this.scope, null, null, scrollToNext, 3);
         }
      }

      return Unit.INSTANCE;
   }
}
