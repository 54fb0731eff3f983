/*
 * Reacts to a session error by rebuilding the owner's camera pipeline, with kind choosing the
 * owner's type and the steps taken. Kinds 0, 1 and 2 handle analysis, capture and preview use
 * cases: each does nothing when the use case has no camera. Otherwise it rebuilds the session
 * config from the current config and attached stream spec, installs it and calls notifyReset. Kind
 * 3 forwards the error to each listener registered on a SessionConfigBuilder. Any other kind
 * regenerates a repeating session's config and, when the camera reports the repeating session
 * attached, posts an update to the camera's executor.
 */
package app.util;

import app.compat.CameraEngine;
import app.compat.CameraTask;
import app.compat.RepeatingConfig;
import app.compat.RepeatingSession;
import app.compat.UseCaseTask;
import app.keydetail.KeyDetailHelpers;

import capture.RequestQueue;

import core.AnalysisConfig;
import core.CaptureConfig;
import core.CaptureType;
import core.ErrorListenerHandle;
import core.ManagedSurface;
import core.PreviewConfig;
import core.SessionConfig;
import core.SessionConfigBuilder;
import core.SessionErrorListener;
import core.StreamSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

public final class CaptureListener implements SessionErrorListener {
    public final int kind;
    public final Object owner;

    /**
     * The owner's runtime type must match what onError casts it to for this kind, or the cast
     * throws ClassCastException.
     */
    public CaptureListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onError(SessionConfig config) {
        switch (this.kind) {
            case 0:
                AnalysisUseCase analysis = (AnalysisUseCase) this.owner;
                // A use case no longer bound to a camera has no pipeline to rebuild, so the error
                // is dropped.
                if (analysis.getCamera() != null) {
                    MiscUtils.assertMainThread();
                    // The old error listener handle and surface are closed before the rebuild, and
                    // each field is set to null so a later error does not close them a second
                    // time.
                    ErrorListenerHandle handle = analysis.errorListenerHandle;
                    if (handle != null) {
                        handle.close();
                        analysis.errorListenerHandle = null;
                    }
                    ManagedSurface surface = analysis.surface;
                    if (surface != null) {
                        surface.close();
                        analysis.surface = null;
                    }
                    analysis.analyzer.detach();
                    analysis.getCameraId();
                    AnalysisConfig analysisConfig = (AnalysisConfig) analysis.currentConfig;
                    StreamSpec streamSpec = analysis.attachedStreamSpec;
                    // The builder from createPipeline is stored as sessionBuilder before build is
                    // called, and the built config goes to updateSessionConfig inside a
                    // one-element unmodifiable list.
                    Object sessionConfig = (analysis.sessionBuilder = analysis.createPipeline(analysisConfig, streamSpec)).build();
                    Objects.requireNonNull(sessionConfig);
                    ArrayList configs = new ArrayList<>(1);
                    configs.add(sessionConfig);
                    analysis.updateSessionConfig(Collections.unmodifiableList(configs));
                    analysis.notifyReset();
                    return;
                }
                return;
            case 1:
                CaptureUseCase capture = (CaptureUseCase) this.owner;
                if (capture.getCamera() != null) {
                    RequestQueue queue = capture.requestQueue;
                    MiscUtils.assertMainThread();
                    // The request queue stays paused from before the pipeline is cleared until the
                    // new session config is installed, then is unpaused and resumed so held
                    // requests run against the rebuilt pipeline.
                    queue.paused = true;
                    capture.clearPipeline(true);
                    String cameraId = capture.getCameraId();
                    CaptureConfig captureConfig = (CaptureConfig) capture.currentConfig;
                    StreamSpec streamSpec = capture.attachedStreamSpec;
                    Object sessionConfig = (capture.sessionBuilder = capture.createPipeline(cameraId, captureConfig, streamSpec)).build();
                    Objects.requireNonNull(sessionConfig);
                    ArrayList configs = new ArrayList<>(1);
                    configs.add(sessionConfig);
                    capture.updateSessionConfig(Collections.unmodifiableList(configs));
                    capture.notifyReset();
                    RequestQueue queue2 = capture.requestQueue;
                    MiscUtils.assertMainThread();
                    queue2.paused = false;
                    queue2.resume();
                    return;
                }
                return;
            case 2:
                PreviewUseCase preview = (PreviewUseCase) this.owner;
                if (preview.getCamera() != null) {
                    // Preview rebuilds in a single call, passing its current config and attached
                    // stream spec.
                    preview.updateConfigAndOutput((PreviewConfig) preview.currentConfig, preview.attachedStreamSpec);
                    preview.notifyReset();
                    return;
                }
                return;
            case 3:
                // Listeners are called in list order with the same config. The size is read once,
                // so a listener appended during dispatch is not called in this pass.
                ArrayList arrayList = ((SessionConfigBuilder) this.owner).errorListeners;
                int size = arrayList.size();
                int i = 0;
                while (i < size) {
                    Object obj = arrayList.get(i);
                    i++;
                    ((SessionErrorListener) obj).onError(config);
                }
                return;
            default:
                RepeatingSession session = (RepeatingSession) this.owner;
                // The session config is regenerated first, so it is up to date even when no
                // CameraTask callback is set.
                session.sessionConfig = session.createSessionConfig();
                CameraTask task = (CameraTask) session.callback;
                if (task != null) {
                    CameraEngine camera = task.camera;
                    boolean attached;
                    try {
                        // Blocks the calling thread until the attached check completes;
                        // interruption or failure is rethrown as a RuntimeException.
                        attached = (Boolean) KeyDetailHelpers.adapt(new CameraTask(camera, 1)).future.get();
                    } catch (InterruptedException | ExecutionException e) {
                        throw new RuntimeException("Unable to check if MeteringRepeating is attached.", e);
                    }
                    if (attached) {
                        RepeatingSession repeating = camera.repeatingSession;
                        SessionConfig repeatingConfig = (SessionConfig) repeating.sessionConfig;
                        RepeatingConfig useCaseConfig = (RepeatingConfig) repeating.useCaseConfig;
                        String sessionId = CameraEngine.sessionIdOf(repeating);
                        List captureTypes = Collections.singletonList(CaptureType.METERING_REPEATING);
                        // The update uses the config, use-case config and session id of the
                        // camera's own repeating session, tagged as METERING_REPEATING, and runs
                        // on the camera's executor rather than on this thread.
                        camera.executor.execute(new UseCaseTask(camera, sessionId, repeatingConfig, useCaseConfig, null, captureTypes, 2));
                    }
                }
                return;
        }
    }
}
