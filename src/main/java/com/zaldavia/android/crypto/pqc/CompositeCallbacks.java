/*
 * Implements several unrelated callback interfaces in one class. The int kind, fixed at
 * construction, picks what apply, applyGamma and generateFrom do: key pair generation, one of two
 * sRGB transfer curves, or a list transform. identityFloat, wrap and onFrame ignore kind. A kind
 * with no matching case falls back to X25519 generation, the unchanged value, or null.
 */
package com.zaldavia.android.crypto.pqc;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.work.impl.model.WorkSpec;

import app.util.FrameCallback;
import app.util.MutationSlot;

import results.ResultUtils;

import java.util.List;

import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPKeyPair;
import org.bouncycastle.openpgp.api.KeyPairGeneratorCallback;
import org.bouncycastle.openpgp.operator.PGPKeyPairGenerator;

import color.ColorCurve;

import messages.ErrorMessage;

import transform.Transformer;

import keys.KeySource;

import lookup.BackupViewModel;
import lookup.ErrorWrapper;
import lookup.LookupKeyFromServersContinuation;

import rendering.SurfaceCallback;

public final class CompositeCallbacks implements KeyPairGeneratorCallback, FrameCallback, ColorCurve, Transformer, KeySource, LookupKeyFromServersContinuation {

    /**
     * Selects the branch in apply, applyGamma and generateFrom, and never changes after
     * construction.
     */
    public final int kind;

    public CompositeCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public final float identityFloat(float value) {
        return value;
    }

    @Override
    public final Object apply(Object input) {
        // The cast runs before the switch, so an input that is not a List throws
        // ClassCastException even for kinds that would only return null.
        List list = (List) input;
        switch (this.kind) {
            case 11:
                return WorkSpec.a(list);
            default:
                return null;
        }
    }

    @Override
    public final double applyGamma(double d) {
        switch (this.kind) {
            case 16:
                // linear -> sRGB encoding
                double magnitude = Math.abs(d);
                // Case 16 inverts case 17: 0.41666... is 1/2.4, and this threshold is 0.04045
                // times the linear slope 0.07739..., so the two branches of each curve meet at the
                // same point.
                if (magnitude >= 0.0031308049535603718d) {
                    return Math.copySign((Math.pow(magnitude, 0.4166666666666667d) - 0.05213270142180095d) / 0.9478672985781991d, d);
                }
                return Math.copySign(magnitude / 0.07739938080495357d, d);
            case 17:
                // sRGB -> linear decoding
                double magnitude2 = Math.abs(d);
                // Example: d = -0.5 has magnitude 0.5, which is above 0.04045, giving pow(0.5261,
                // 2.4) ≈ 0.214; copySign then returns -0.214, so negative inputs mirror positive
                // ones.
                return Math.copySign(magnitude2 >= 0.04045d ? Math.pow((0.9478672985781991d * magnitude2) + 0.05213270142180095d, 2.4d) : magnitude2 * 0.07739938080495357d, d);
            default:
                return d;
        }
    }

    @Override
    public final ErrorWrapper wrap(ErrorMessage errorMessage) {
        return new ErrorWrapper(errorMessage, BackupViewModel.DEFAULT);
    }

    @Override // org.bouncycastle.openpgp.api.KeyPairGeneratorCallback
    public final PGPKeyPair generateFrom(PGPKeyPairGenerator generator) throws PGPException {
        switch (this.kind) {
            case 0:
                return CompositeKeyFacade.generateKeyPair(generator);
            case 1:
                return CompositeSecretProtection.generateKeyPair(generator);
            case 8:
                return generator.generateEd25519KeyPair();
            case 9:
                return generator.generateEd25519KeyPair();
            default:
                // Any kind other than 0, 1, 8 or 9, including 11, 16 and 17, generates an X25519
                // pair.
                return generator.generateX25519KeyPair();
        }
    }

    @Override
    public final void onFrame(MutationSlot mutationSlot) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        // The buffer is sized to the slot's requested width and height before the Surface is built
        // on the texture.
        surfaceTexture.setDefaultBufferSize(mutationSlot.size.getWidth(), mutationSlot.size.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        mutationSlot.provideSurface(surface, ResultUtils.executor(), new SurfaceCallback(surface, 0, surfaceTexture));
    }
}
