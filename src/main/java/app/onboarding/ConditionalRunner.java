/*
 * A click callback for a paged flow. With skipAnimation set, it runs the stored action at once.
 * Otherwise it launches a coroutine in scope that scrolls the pager to the next page, and on the
 * last page of items it does nothing.
 */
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
   public final androidx.compose.foundation.pager.PagerState pagerState;
   public final List items;
   public final kotlinx.coroutines.CoroutineScope scope;

   public ConditionalRunner(boolean skipAnimation, Function0 action, androidx.compose.foundation.pager.PagerState pagerState, List items, kotlinx.coroutines.CoroutineScope scope) {
      this.skipAnimation = skipAnimation;
      this.action = action;
      this.pagerState = pagerState;
      this.items = items;
      this.scope = scope;
   }

   @Override
   public final Object invoke() {
      if (this.skipAnimation) {
         this.action.invoke();
      } else {
         androidx.compose.foundation.pager.PagerState pager = this.pagerState;
         int currentPage = pager.getCurrentPage();
         // getLastIndex is size - 1, so no scroll starts on the last page or with an empty list,
         // which gives -1.
         if (currentPage < kotlin.collections.CollectionsKt.getLastIndex(this.items)) {
            kotlin.jvm.functions.Function2 scrollToNext = PagerScrollLambdaKt.scrollToNextPage(pager);
            // launch returns at once, the scroll runs later on scope, and invoke returns Unit
            // without waiting.
            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, scrollToNext);
         }
      }

      return Unit.INSTANCE;
   }
}
