package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlin.Unit;

/**
 * Renders ExpirySection for one key entity with one callback.
 */
public final class KeyEntityCallback implements kotlin.jvm.functions.Function2 {
   public final PGPKeyEntity entity;
   public final kotlin.jvm.functions.Function0 callback;
   public final int variant;

   /**
    * flags is accepted but never stored.
    */
   public KeyEntityCallback(PGPKeyEntity entity, kotlin.jvm.functions.Function0 callback, int flags, int variant) {
      this.variant = variant;
      this.entity = entity;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object composerObject, Object changed) {
      int variant = this.variant;
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerObject;
      ((Integer)changed).intValue();
      PGPKeyEntity entity;
      kotlin.jvm.functions.Function0 callback;
      // Variant 0 and every other variant make the same call.
      switch(variant) {
      case 0:
         entity = this.entity;
         callback = this.callback;
         int bits = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
         KeyDetailUtils.ExpirySection(entity, callback, composer, bits);
         break;
      default:
         entity = this.entity;
         callback = this.callback;
         int bits2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
         KeyDetailUtils.ExpirySection(entity, callback, composer, bits2);
      }

      return Unit.INSTANCE;
   }
}
