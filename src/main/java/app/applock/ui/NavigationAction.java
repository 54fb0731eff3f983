/*
 * Click callback that moves a Bucket position forward or backward with wrap-around, or toggles its
 * open flag, and in every case then adds one to the counter in navigator.resultInfo.
 */
package app.applock.ui;

import app.adapter.DecryptResultInfo;
import app.scanner.Bucket;

import functional.Callback;

import kotlin.Unit;

public final class NavigationAction implements Callback {
    public final int mode;
    public final Bucket state;
    public final KeySlot navigator;

    public NavigationAction(Bucket state, KeySlot navigator, int mode) {
        this.mode = mode;
        this.state = state;
        this.navigator = navigator;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                Bucket state = this.state;
                state.open$cards_release = false;
                // Forward step: with capacity 5, count 4 becomes (4 + 1) % 5 = 0. A capacity of
                // zero makes the modulo throw ArithmeticException.
                state.count = (state.count + 1) % state.capacity;
                DecryptResultInfo config = this.navigator.resultInfo;
                config.setCount(config.getCount() + 1);
                break;
            }
            case 1: {
                Bucket state = this.state;
                state.open$cards_release = false;
                int count = state.count;
                // With capacity 5, count 0 becomes (0 + 5 - 1) % 5 = 4; adding capacity first
                // keeps the dividend non-negative.
                int capacity = state.capacity;
                // Step back one, wrapping around to the last position.
                state.count = (count + capacity - 1) % capacity;
                DecryptResultInfo config = this.navigator.resultInfo;
                config.setCount(config.getCount() + 1);
                break;
            }
            default: {
                // Any mode other than 0 or 1 flips open and leaves count where it is.
                this.state.open$cards_release ^= true;
                DecryptResultInfo config = this.navigator.resultInfo;
                config.setCount(config.getCount() + 1);
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
