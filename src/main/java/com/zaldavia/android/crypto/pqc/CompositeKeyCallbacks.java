/*
 * Implements several unrelated callback interfaces in one class and uses the mode given at
 * construction to pick behaviour: key-pair generation, sRGB transfer curves, list mapping and
 * camera surface setup. The identity transform, create and onSurfaceRequested ignore the mode and
 * behave the same for every instance.
 */
package com.zaldavia.android.crypto.pqc;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.work.impl.model.WorkSpec;

import app.camera.CaptureSession;
import app.camera.CardStatusException;
import app.flow.KeyFlowSteps;
import app.focus.FocusTarget;
import app.input.selection.ContactScanState;
import app.input.selection.EcdsaPublicKey;
import app.input.selection.TextKind;
import app.intake.IncomingContentParser;
import app.mapping.MapFunction;
import app.match.KeyMatch;
import app.surface.SurfaceReleaseCallback;

import java.util.List;

import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPKeyPair;
import org.bouncycastle.openpgp.api.KeyPairGeneratorCallback;
import org.bouncycastle.openpgp.operator.PGPKeyPairGenerator;

public final class CompositeKeyCallbacks implements KeyPairGeneratorCallback, CardStatusException, MapFunction, KeyFlowSteps, KeyMatch, ContactScanState {
    /**
     * The switches read codes 0, 1, 8, 13, 14, 22 and 23; any other value takes each method's
     * default branch.
     */
    public final int mode;

    public CompositeKeyCallbacks(int mode) {
        this.mode = mode;
    }

    @Override
    public float transform(float value) {
        return value;
    }

    /**
     * The cast to List runs for every mode, so a non-list argument throws even when the mode is
     * not 8 and null would be returned.
     */
    @Override
    public Object apply(Object input) {
        List list = (List) input;
        switch (this.mode) {
            case 8:
                return WorkSpec.a(list);
            default:
                return null;
        }
    }

    @Override
    public double transfer(double value) {
        switch (this.mode) {
            case 13: {
                // linear to sRGB-encoded
                double magnitude = value < 0.0d ? -value : value;
                double divisor;
                // Below the threshold the curve is linear, since dividing by 0.0773994 multiplies
                // by 12.92. Above it the power 1/2.4 applies, so a linear 0.214 gives about 0.5.
                if (magnitude >= 0.0031308049535603718d) {
                    magnitude = Math.pow(magnitude, 0.4166666666666667d) - 0.05213270142180095d;
                    divisor = 0.9478672985781991d;
                } else {
                    divisor = 0.07739938080495357d;
                }
                // copySign mirrors the curve for negative input, so -0.214 maps to about -0.5
                // instead of taking a power of a negative number.
                return Math.copySign(magnitude / divisor, value);
            }
            case 14: {
                // sRGB-encoded to linear
                double magnitude = value < 0.0d ? -value : value;
                // Inverse curve: encoded 0.5 becomes (0.9479 × 0.5 + 0.0521)^2.4 ≈ 0.214, while
                // magnitudes under 0.04045 are only divided by 12.92.
                return Math.copySign(magnitude >= 0.04045d
                        ? Math.pow(0.9478672985781991d * magnitude + 0.05213270142180095d, 2.4d)
                        : magnitude * 0.07739938080495357d, value);
            }
            default:
                return value;
        }
    }

    @Override
    public TextKind create(FocusTarget focusTarget) {
        return new TextKind(focusTarget, EcdsaPublicKey.DEFAULT);
    }

    /**
     * Modes 0 and 1 delegate to the composite generators, 22 and 23 both make Ed25519 pairs, and
     * every other mode, including 13 and 14, makes an X25519 pair.
     */
    @Override
    public PGPKeyPair generateFrom(PGPKeyPairGenerator generator) throws PGPException {
        switch (this.mode) {
            case 0:
                return CompositeKeyFacade.generateKeyPair(generator);
            case 1:
                return CompositeSecretProtection.generateKeyPair(generator);
            case 22:
                return generator.generateEd25519KeyPair();
            case 23:
                return generator.generateEd25519KeyPair();
            default:
                return generator.generateX25519KeyPair();
        }
    }

    @Override
    public void onSurfaceRequested(CaptureSession captureSession) {
        // The texture is sized from the session, detached from any GL context and wrapped in a
        // Surface; the release callback is given both the Surface and its texture.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(captureSession.size.getWidth(), captureSession.size.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        captureSession.configure(surface, IncomingContentParser.sharedConfigInstance(), new SurfaceReleaseCallback(surface, 0, surfaceTexture));
    }
}
