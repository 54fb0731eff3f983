/*
 * Coroutine body that, while the card link reports no connection, asks the USB permission manager
 * for access to its first device, with a ValueSetter wrapping the a2.c1_2 value as the callback.
 * create builds a fresh instance with the same captured values, invoke runs that copy's body once,
 * and invokeSuspend holds the check. The two variants differ only in the int given to ValueSetter.
 */
package app.card.ui;

import android.hardware.usb.UsbDevice;

import app.batchsave.ValueSetter;
import kotlin.Unit;
import openpgp.card.CardLinkAvailability;
import openpgp.NoLinkState;
import usb.UsbPermissionManager;

public final class UsbAttachCoroutine extends mb.i_2 implements tb.e_2 {
    // selects which value is handed to the permission callback
    public final int variant;
    public final CardLinkAvailability link;
    public final UsbPermissionManager $usbManager;
    /**
     * Shared with the caller; this class never reads it and only wraps it in the ValueSetter
     * passed to requestPermission.
     */
    public final a2.c1_2 $permission$delegate;

    public UsbAttachCoroutine(CardLinkAvailability cardLinkAvailability, UsbPermissionManager usbPermissionManager, a2.c1_2 mutableState, kb.c_2 continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.link = cardLinkAvailability;
        this.$usbManager = usbPermissionManager;
        this.$permission$delegate = mutableState;
    }

    @Override
    public final kb.c_2 create(Object obj, kb.c_2 continuation) {
        // Only variants 0 and 1 survive copying: a 2 or -1 passed to the constructor becomes 1 in
        // the copy, which takes the same default branches as before.
        switch (this.variant) {
            case 0:
                return new UsbAttachCoroutine(this.link, this.$usbManager, this.$permission$delegate, continuation, 0);
            default:
                return new UsbAttachCoroutine(this.link, this.$usbManager, this.$permission$delegate, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        dc.z_2 scope = (dc.z_2) obj;
        kb.c_2 continuation = (kb.c_2) obj2;
        switch (i) {
            case 0: {
                // The body runs on a new copy, not on this instance, and its return value is
                // discarded; invoke always returns Unit.INSTANCE.
                UsbAttachCoroutine coroutine = (UsbAttachCoroutine) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                UsbAttachCoroutine coroutine2 = (UsbAttachCoroutine) create(scope, continuation);
                Unit unit2 = Unit.INSTANCE;
                coroutine2.invokeSuspend(unit2);
                return unit2;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0: {
                lb.a_2 coroutineSingletons = lb.a_2.COROUTINE_SUSPENDED;
                g6.d0_2.h0(obj);
                // Permission is requested only when the link state equals NoLinkState.INSTANCE and
                // the manager returns a device; with no device, or with a link in any other state,
                // the body returns without requesting anything.
                if (this.link.getLinkState().equals(NoLinkState.INSTANCE)) {
                    UsbDevice firstDevice = this.$usbManager.firstDevice();
                    if (firstDevice != null) {
                        // Variant 0 passes 5 to ValueSetter and the default branch passes 23;
                        // nothing else differs between the branches.
                        this.$usbManager.requestPermission(firstDevice, new ValueSetter(this.$permission$delegate, 5));
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                lb.a_2 coroutineSingletons2 = lb.a_2.COROUTINE_SUSPENDED;
                g6.d0_2.h0(obj);
                if (this.link.getLinkState().equals(NoLinkState.INSTANCE)) {
                    UsbDevice firstDevice2 = this.$usbManager.firstDevice();
                    if (firstDevice2 != null) {
                        this.$usbManager.requestPermission(firstDevice2, new ValueSetter(this.$permission$delegate, 23));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
