/*
 * Wraps a key entity and a callback as a two-argument function whose invoke renders
 * KeyDetailUtils.ExpirySection with the given composer and returns Unit.
 */
package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlin.Unit;

public final class KeyEntityCallback implements hb.e_2 {
   public final PGPKeyEntity entity;
   public final hb.a_2 callback;
   public final int variant;

   public KeyEntityCallback(PGPKeyEntity entity, hb.a_2 callback, int flags, int variant) {
      this.variant = variant;
      this.entity = entity;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object composerObject, Object changed) {
      int variant = this.variant;
      a2.p_2 composer = (a2.p_2)composerObject;
      ((Integer)changed).intValue();
      PGPKeyEntity entity;
      hb.a_2 callback;
      // Both branches make the same call, so every variant gives the same result.
      switch(variant) {
      case 0:
         entity = this.entity;
         callback = this.callback;
         int bits = a2.d_2.a0(1);
         KeyDetailUtils.ExpirySection(entity, callback, composer, bits);
         break;
      default:
         entity = this.entity;
         callback = this.callback;
         int bits2 = a2.d_2.a0(1);
         KeyDetailUtils.ExpirySection(entity, callback, composer, bits2);
      }

      return Unit.INSTANCE;
   }
}
