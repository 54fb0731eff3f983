/*
 * Maps an integer action id to one operation on a KeyDetailViewModel, so one instance per id can
 * be passed wherever an hb.a_2 is expected. An id either calls view model methods, or replaces one
 * to three fields of the current KeyDetailState through copy$default and hands the copy to
 * uiState.m, or does both. Some ids first read a field of the state and act only when it is
 * non-null. Ids 0 to 27 return Unit, while any other id returns a new KeyRingSyncer.
 */
package app.keydetail;

import app.guard.KeyServerClient;
import app.keyring.KeyKind;
import app.keyring.KeyRingSyncer;
import app.keyring.TrustLevel;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlin.Unit;

// Runs one key-detail screen action, selected by its id.
public final class KeyScreenAction implements hb.a_2 {
   /**
    * Fixed at construction; ids 0 to 27 have their own branch and every other value, negatives
    * included, reaches the default branch.
    */
   public final int actionId;
   public final KeyDetailViewModel viewModel;

   /**
    * No check on actionId happens here; an unknown id is only noticed when invoke runs the default
    * branch.
    */
   public KeyScreenAction(KeyDetailViewModel viewModel, int actionId) {
      this.actionId = actionId;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      int actionId = this.actionId;
      Unit unit = Unit.INSTANCE;
      KeyDetailViewModel vm = this.viewModel;
      // In copy$default the cleared bits of the four masks pick the arguments that replace current values.
      switch(actionId) {
      // The second mask, -50331649, is ~0x03000000, with bits 24 and 25 clear, so 0-based
      // parameters 56 and 57 (32 + 24, 32 + 25) take the passed true and null. The first and third
      // masks are -1 and the fourth, 4095, has its low twelve bits set, so nothing else changes.
      case 0: {
         ub.r0_2 uiState = vm.uiState;
         uiState.m(null, KeyDetailState.copy$default((KeyDetailState)uiState.getValue(), null, null, null, false, false, null, false, false, false, null, null, null, null, false, false, null, 0, false, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, null, null, false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, true, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, false, false, false, false, null, false, null, false, null, -1, -50331649, -1, 4095));
         return unit;
      }
      // -536870913 is ~(1 << 29), so only parameter 61 (32 + 29) is replaced, with the false
      // passed there.
      case 1: {
         ub.r0_2 uiState = vm.uiState;
         uiState.m(null, KeyDetailState.copy$default((KeyDetailState)uiState.getValue(), null, null, null, false, false, null, false, false, false, null, null, null, null, false, false, null, 0, false, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, null, null, false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, false, false, false, false, null, false, null, false, null, -1, -536870913, -1, 4095));
         return unit;
      }
      // -49153 is ~0xC000, clearing bits 14 and 15 of the second mask, so parameter 46 becomes
      // true and parameter 47 null.
      case 2: {
         ub.r0_2 uiState = vm.uiState;
         uiState.m(null, KeyDetailState.copy$default((KeyDetailState)uiState.getValue(), null, null, null, false, false, null, false, false, false, null, null, null, null, false, false, null, 0, false, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, null, null, false, false, null, false, null, false, null, false, false, null, false, true, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, false, false, false, false, null, false, null, false, null, -1, -49153, -1, 4095));
         return unit;
      }
      // Ids 3 and 13 make the same call, as do ids 4 and 12 and ids 5 and 6, so either id of a
      // pair gives the same result.
      case 3:
         vm.syncWithServer();
         return unit;
      case 4:
         vm.resetState();
         return unit;
      case 5:
         vm.resetRetries();
         return unit;
      case 6:
         vm.resetRetries();
         return unit;
      // -705 is ~0x2C0, clearing bits 6, 7 and 9, so parameter 38 becomes true and parameters 39
      // and 41 null; this copy is submitted before checkAlgorithmSupport is called.
      case 7: {
         ub.r0_2 uiState = vm.uiState;
         uiState.m(null, KeyDetailState.copy$default((KeyDetailState)uiState.getValue(), null, null, null, false, false, null, false, false, false, null, null, null, null, false, false, null, 0, false, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, null, null, false, false, null, true, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, false, false, false, false, null, false, null, false, null, -1, -705, -1, 4095));
         vm.checkAlgorithmSupport();
         return unit;
      }
      // -5121 is ~0x1400, bits 10 and 12, so parameter 42 becomes true and parameter 44 null.
      case 8: {
         ub.r0_2 uiState = vm.uiState;
         uiState.m(null, KeyDetailState.copy$default((KeyDetailState)uiState.getValue(), null, null, null, false, false, null, false, false, false, null, null, null, null, false, false, null, 0, false, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, null, null, false, false, null, false, null, false, null, true, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, false, false, false, false, null, false, null, false, null, -1, -5121, -1, 4095));
         return unit;
      }
      // -40961 is ~0xA000, bits 13 and 15, so parameter 45 becomes true and parameter 47 null.
      case 9: {
         ub.r0_2 uiState = vm.uiState;
         uiState.m(null, KeyDetailState.copy$default((KeyDetailState)uiState.getValue(), null, null, null, false, false, null, false, false, false, null, null, null, null, false, false, null, 0, false, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, null, null, false, false, null, false, null, false, null, false, false, null, true, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, false, false, false, false, null, false, null, false, null, -1, -40961, -1, 4095));
         return unit;
      }
      // -5242881 is ~0x500000, bits 20 and 22, so parameter 52 becomes true and parameter 54 null.
      case 10: {
         ub.r0_2 uiState = vm.uiState;
         uiState.m(null, KeyDetailState.copy$default((KeyDetailState)uiState.getValue(), null, null, null, false, false, null, false, false, false, null, null, null, null, false, false, null, 0, false, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, null, null, false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, true, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, false, false, false, false, null, false, null, false, null, -1, -5242881, -1, 4095));
         return unit;
      }
      case 11: {
         ub.r0_2 uiState = vm.uiState;
         PGPKeyEntity key = ((KeyDetailState)uiState.getValue()).key;
         // With no key in the state this id does nothing; otherwise a KeyDetailCoroutine for that
         // key, with variant 3, is passed to rb.b0_2.v together with
         // androidx.lifecycle.w0_2.j(vm).
         if (key != null) {
            rb.b0_2.v(androidx.lifecycle.w0_2.j(vm), null, null, new KeyDetailCoroutine(vm, key, null, 3), 3);
         }

         return unit;
      }
      case 12:
         vm.resetState();
         return unit;
      case 13:
         vm.syncWithServer();
         return unit;
      case 14:
         vm.clearKeyDialog();
         return unit;
      case 15: {
         ub.r0_2 uiState = vm.uiState;
         SubkeyInfo target = ((KeyDetailState)uiState.getValue()).subkeyRemoveTarget;
         // A null subkeyRemoveTarget makes this a no-op; otherwise signing starts for the target's
         // keyId with false as the second argument, whereas id 18 passes true.
         if (target != null) {
            vm.startSigning(target.keyId, false);
         }

         return unit;
      }
      case 16:
         vm.clearDialog();
         return unit;
      case 17: {
         ub.r0_2 uiState = vm.uiState;
         // Nothing happens while removingSubkey is already true or no target is set, and both
         // conditions are checked before the state changes.
         if (!((KeyDetailState)uiState.getValue()).removingSubkey) {
            SubkeyInfo target = ((KeyDetailState)uiState.getValue()).subkeyRemoveTarget;
            if (target != null) {
               // The third mask, -268435457, is ~(1 << 28), so only parameter 92 (64 + 28) is
               // replaced, with false; this happens before removeSubkey is called with the target
               // read above.
               uiState.m(null, KeyDetailState.copy$default((KeyDetailState)uiState.getValue(), null, null, null, false, false, null, false, false, false, null, null, null, null, false, false, null, 0, false, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, null, null, false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, false, false, false, false, null, false, null, false, null, -1, -1, -268435457, 4095));
               vm.removeSubkey(target);
            }
         }

         return unit;
      }
      case 18: {
         ub.r0_2 uiState = vm.uiState;
         PendingKeyAction pending = ((KeyDetailState)uiState.getValue()).pendingKeyAction;
         // pending is read before the copy, so its kind, keyId, reason, detail and comment stay
         // usable after the state is replaced.
         if (pending != null) {
            // -1073741825 is ~(1 << 30) in the third mask, so only parameter 94 (64 + 30) is set
            // to the passed false.
            uiState.m(null, KeyDetailState.copy$default((KeyDetailState)uiState.getValue(), null, null, null, false, false, null, false, false, false, null, null, null, null, false, false, null, 0, false, null, false, false, null, false, null, null, null, false, null, null, null, false, false, null, null, null, false, false, null, false, null, false, null, false, false, null, false, false, null, false, false, null, null, false, false, null, null, false, null, null, false, false, false, false, false, null, null, false, null, false, null, null, null, null, null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null, null, false, null, false, false, false, false, false, false, false, false, null, false, null, false, null, -1, -1, -1073741825, 4095));
            int ordinal = pending.kind.ordinal();
            // Ordinal 0 starts a key operation and ordinal 1 starts signing; any other ordinal
            // throws c6.c_2 after the state copy has already been submitted.
            if (ordinal != 0) {
               if (ordinal != 1) {
                  throw new c6.c_2(0);
               }
               vm.startSigning(pending.keyId, true);
            } else {
               String keyId = pending.keyId;
               KeyKind reason = pending.reason;
               // A null reason is replaced by KeyKind.NO_REASON before the call.
               vm.startKeyOperation(keyId, reason == null ? KeyKind.NO_REASON : reason, pending.detail, pending.comment, true);
            }
         }

         return unit;
      }
      case 19:
         vm.clearKeyPendingState();
         return unit;
      case 20:
         vm.clearNotice();
         return unit;
      case 21:
         vm.clearDetailDialogs();
         return unit;
      case 22:
         // Signing state is cleared first, then the trust level is set to VERIFIED; id 23 only
         // does the clearing.
         vm.clearSigningState();
         vm.setTrustLevel(TrustLevel.VERIFIED);
         return unit;
      case 23:
         vm.clearSigningState();
         return unit;
      case 24:
         vm.clearWarning();
         return unit;
      case 25:
         vm.clearErrors();
         return unit;
      case 26:
         // Ids 26 and 27 each clear one value, the selection or the card PIN, before retrying the
         // pending refresh.
         vm.clearSelection();
         vm.retryPendingRefresh();
         return unit;
      case 27:
         vm.clearCardPin();
         vm.retryPendingRefresh();
         return unit;
      default:
         // Any id outside 0 to 27 returns a new KeyRingSyncer built from the repository, the
         // keyCache value cast to KeyServerClient, and 4, instead of Unit; the cast throws
         // ClassCastException if keyCache holds another type.
         return new KeyRingSyncer(vm.keyRepository, (KeyServerClient)vm.keyCache.getValue(), 4);
      }
   }
}
