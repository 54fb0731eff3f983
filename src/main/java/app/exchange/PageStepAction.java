/*
 * Click handler that first sets the visible holder to false and then moves the DecryptScreenState
 * through its QR frames. kind 0 steps back one frame, and any other kind calls owner.advance().
 */
package app.exchange;

import app.compose.runtime.c1_2;

import gc.v0_2;

import java.util.List;

import kotlin.Unit;

import tb.a_2;

public final class PageStepAction implements a_2 {
    public final int kind;
    public final DecryptScreenState owner;
    public final c1_2 visible;

    public PageStepAction(DecryptScreenState owner, c1_2 visible, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.visible = visible;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                this.visible.setValue(Boolean.FALSE);
                v0_2 flow = this.owner.uiState;
                ExchangeUiState current = (ExchangeUiState) flow.getValue();
                List frames = current.qrFrames;
                // Step back one frame, wrapping around to the last one.
                if (frames.size() >= 2) {
                    // Adding frames.size() before the modulo keeps the index non-negative: with 3
                    // frames and qrIndex 0 the result is (0 - 1 + 3) % 3 = 2. With fewer than two
                    // frames the state is left as it is.
                    int previous = (current.qrIndex - 1 + frames.size()) % frames.size();
                    flow.m(null, ExchangeUiState.copy(current, null, null, null, null, previous, null, false, false, null, null, 65519));
                }
                return Unit.INSTANCE;
            default:
                this.visible.setValue(Boolean.FALSE);
                this.owner.advance();
                return Unit.INSTANCE;
        }
    }
}
