/*
 * Runs one deferred action on a single target object, chosen by an integer type code, so many
 * small callbacks can share one Runnable class. The constructor stores the code and the target.
 * run() switches on the code, casts the target to the type that case expects and calls into it.
 * Codes 0 to 28 have their own cases, and every other value falls to the camera access-priority
 * callback. Two cases use private helpers that take the target's own lock while they release
 * connections or flush batched requests.
 */
package app.dispatch;

import android.graphics.Typeface;
import android.hardware.camera2.CameraDevice;
import android.os.Trace;
import android.provider.FontsContract.Columns;

import androidx.camera.video.internal.compat.quirk.DeactivateEncoderSurfaceBeforeStopEncoderQuirk;

import audio.AudioInput;
import audio.AudioState;
import camera.CameraAvailabilityCallback;
import camera.CameraController;
import camera.CameraState;
import camera.CaptureSession;
import camera.DeferredCall;
import camera.RequestBatcher;
import camera.ScheduledReopen;
import common.BufferUtils;
import common.Logger;
import common.MetadataLoaderCallback;
import common.MetadataReader;
import common.Preconditions;
import compat.AvailabilityCallbackWrapper;
import connection.ConnectionManager;
import connection.ConnectionModule;
import connection.OutputId;
import deferred.DeferredAction;
import emoji.EmojiMetadata;
import emoji.FontMetadataLoader;
import encoder.EncoderTask;
import encoder.VideoEncoder;
import executor.QueuedTask;
import fonts.FontInfo;
import futures.CancellableFuture;
import processing.ProcessorNode;
import provider.FontProviderHelper;
import quirk.DeviceQuirks;
import recorder.AudioSourceCallback;
import recorder.PendingStop;
import recorder.RecordingController;
import recorder.VideoRecorder;
import recorder.VideoSetupRequest;
import surface.CloseableSession;
import surface.PendingEntry;
import surface.ReleasableHolder;
import typeface.TypefaceFactory;
import ui.ActivityDelegate;
import widget.RefreshController;

import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Runs one of several deferred actions on its target, selected by type.
 */
public final class TaskDispatcher implements Runnable {

    /**
     * Selects the branch of run(); values outside 0 to 28 reach the default branch.
     */
    public final int type;
    /**
     * Cast in run() to the type the selected branch expects, so a target of another type throws
     * ClassCastException there.
     */
    public final Object target;

    public TaskDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Releases the connections for the module's selected outputs while holding the manager's lock,
     * and calls prepareRelease before taking that lock. Ids that are not keys of the connection
     * map are skipped, so a selection naming an unknown output causes no error.
     */
    private void releaseSelected() {
        ConnectionModule module = (ConnectionModule) this.target;
        module.prepareRelease();
        ConnectionManager connectionManager = module.connectionManager;
        Set selectedOutputIds = module.selectedOutputIds;
        synchronized (connectionManager.lock) {
            // Without a selection, every known output is released.
            Iterator iterator = (selectedOutputIds != null ? selectedOutputIds : connectionManager.connections.keySet()).iterator();
            while (iterator.hasNext()) {
                OutputId outputId = (OutputId) iterator.next();
                if (connectionManager.connections.containsKey(outputId)) {
                    connectionManager.release(connectionManager.connections.get(outputId));
                }
            }
        }
    }

    /**
     * Sends every batched request in one issueRequests call while holding the batcher's lock, and
     * makes no call when the list is empty. The clear in the finally block empties the list even
     * when issueRequests throws, so a failed batch is not sent again on the next flush.
     */
    private void flushPending() {
        RequestBatcher module = (RequestBatcher) this.target;
        synchronized (module.lock) {
            if (!module.pendingRequests.isEmpty()) {
                try {
                    module.issueRequests(module.pendingRequests);
                } finally {
                    module.pendingRequests.clear();
                }
            }
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                CameraAvailabilityCallback availabilityCallback = (CameraAvailabilityCallback) this.target;
                // Retries the open only from PENDING_OPEN or OPENING_WITH_ERROR; in any other
                // state the camera is left as it is.
                if (availabilityCallback.camera.state == CameraState.PENDING_OPEN || availabilityCallback.camera.state == CameraState.OPENING_WITH_ERROR) {
                    availabilityCallback.camera.tryOpen(false);
                }
                break;
            }
            case 1: {
                final io.flutter.plugin.platform.c_2 holder = (io.flutter.plugin.platform.c_2) this.target;
                // The capture session is opened only when the camera state is OPENED; otherwise
                // nothing happens.
                if (((CameraController) holder.camera).state == CameraState.OPENED) {
                    ((CameraController) holder.camera).openCaptureSession();
                }
                break;
            }
            case 2:
                ((CancellableFuture) this.target).cancel(true);
                break;
            case 3: {
                // Loads the emoji font and reports the result to the registered callback.
                final FontMetadataLoader loader = (FontMetadataLoader) this.target;
                // With no registered callback, the break leaves the switch before any font work,
                // so nothing is loaded and cleanUp is not called.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        break;
                    }
                }
                try {
                    FontInfo fontInfo = loader.retrieveFontInfo();
                    int resultCode = fontInfo.resultCode;
                    if (resultCode == Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any result but OK, even FONT_UNAVAILABLE, ends as a failure reported through
                    // onFailed.
                    if (resultCode != Columns.RESULT_CODE_OK) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    EmojiMetadata metadata;
                    try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontProviderHelper fontHelper = loader.fontHelper;
                        // getClass() throws NullPointerException when fontHelper is null, and the
                        // outer catch reports that through onFailed.
                        fontHelper.getClass();
                        FontInfo[] fontInfos = {fontInfo};
                        Typeface typeface = TypefaceFactory.instance.createFromFontInfo(loader.context, fontInfos, Typeface.NORMAL);
                        // The metadata is read from this mapped font file. A null buffer or
                        // typeface throws, and that failure is handled like any other.
                        MappedByteBuffer buffer = BufferUtils.mmap(loader.context, fontInfo.uri);
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        // Each Trace section is ended exactly once. On a throw, the inner catch
                        // closes the inner section and the outer catch closes the outer one before
                        // rethrowing. On success, the two endSection calls after the try blocks
                        // close them in order.
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new EmojiMetadata(typeface, MetadataReader.read(buffer));
                        } catch (Throwable sectionError) {
                            Trace.endSection();
                            throw sectionError;
                        }
                        Trace.endSection();
                    } catch (Throwable sectionError) {
                        Trace.endSection();
                        throw sectionError;
                    }
                    Trace.endSection();
                    // The callback is read again under the lock instead of reusing the first
                    // check. If it is now null, the metadata is discarded, and cleanUp still runs.
                    synchronized (loader.lock) {
                        MetadataLoaderCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(metadata);
                        }
                    }
                    loader.cleanUp();
                } catch (Throwable error) {
                    synchronized (loader.lock) {
                        MetadataLoaderCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onFailed(error);
                        }
                    }
                    loader.cleanUp();
                }
                break;
            }
            case 4:
                ((DeferredAction) this.target).execute();
                break;
            case 5:
                ((CloseableSession) this.target).close();
                break;
            case 6:
                ReleasableHolder releasable = (ReleasableHolder) this.target;
                // The request flag is set before releaseIfReady so that check sees it;
                // releaseIfReady decides whether the release happens now.
                releasable.releaseRequested = true;
                releasable.releaseIfReady();
                break;
            case 7: {
                AbstractMap<Object, PendingEntry> cachedEntries = ((EntryCache) this.target).entries;
                // A null entry map means nothing to cancel; otherwise every pending entry is
                // cancelled.
                if (cachedEntries != null) {
                    for (PendingEntry entry : cachedEntries.values()) {
                        entry.cancel();
                    }
                }
                break;
            }
            case 8:
                ProcessorNode node = (ProcessorNode) this.target;
                // The node is marked released first so releaseIfReady sees the flag when it
                // decides whether to free the node now.
                node.released = true;
                node.releaseIfReady();
                break;
            case 9: {
                AbstractMap<Object, PendingEntry> registeredEntries = ((EntryRegistry) this.target).entries;
                // Handled like the cache case: a null map is skipped and each registered entry is
                // cancelled.
                if (registeredEntries != null) {
                    for (PendingEntry entry : registeredEntries.values()) {
                        entry.cancel();
                    }
                }
                break;
            }
            case 10:
                releaseSelected();
                break;
            case 11: {
                VideoEncoder encoder = (VideoEncoder) this.target;
                Logger.debug("Recorder", "The source didn't become non-streaming before timeout. Waited 1000ms");
                // Runs after the source failed to stop streaming within the wait. The encoder
                // surface is deactivated only when the quirk lookup finds
                // DeactivateEncoderSurfaceBeforeStopEncoderQuirk.
                if (DeviceQuirks.all.get(DeactivateEncoderSurfaceBeforeStopEncoderQuirk.class) != null) {
                    VideoRecorder.deactivateSurface(encoder);
                }
                break;
            }
            case 12: {
                VideoSetupRequest request = ((RetryHolder) this.target).videoSetup;
                // A cancelled request ends the retries. Otherwise the setup task is queued on the
                // recorder's executor and runs only once the recorder's release future completes.
                if (!request.cancelled) {
                    Logger.debug("Recorder", "Retry setupVideo #" + request.retryCount);
                    request.recorder.getReleaseFuture().addListener(new SetupVideoTask(request, request.surfaceRequest, request.settings, 8), request.recorder.executor);
                }
                break;
            }
            case 13:
                ((RecordingController) this.target).stop();
                break;
            case 14:
                PendingStop pendingStop = (PendingStop) this.target;
                // Completes the pending stop with a null value.
                pendingStop.completer.set(null);
                break;
            case 15: {
                final AudioInput audioInput = (AudioInput) this.target;
                AudioState state = audioInput.state;
                // STARTED returns the source to CONFIGURED and stops capture; RELEASED only
                // logs, since stopping a released source is a no-op. Other states are ignored.
                switch (state) {
                    case STARTED:
                        audioInput.setState(AudioState.CONFIGURED);
                        audioInput.stopCapture();
                        break;
                    case RELEASED:
                        Logger.warn("AudioSource", "AudioSource is released. Calling stop() is a no-op.");
                        break;
                }
                break;
            }
            case 16: {
                RetryHolder retryHolder = (RetryHolder) this.target;
                // The holder's only use is a getClass() null check, which throws
                // NullPointerException when the target is null.
                retryHolder.getClass();
                break;
            }
            case 17: {
                final AudioSourceCallback callback = (AudioSourceCallback) this.target;
                AudioInput audioInput = callback.audioInput;
                // The silenced flag is recorded in every state, but updateSilenced is called only
                // while the source is STARTED.
                audioInput.silenced = true;
                if (audioInput.state == AudioState.STARTED) {
                    audioInput.updateSilenced();
                }
                break;
            }
            case 18:
                ((EncoderTask) this.target).dispatch();
                break;
            case 19: {
                androidx.lifecycle.ProcessLifecycleOwner owner = (androidx.lifecycle.ProcessLifecycleOwner) this.target;
                androidx.lifecycle.LifecycleRegistry registry = owner.registry;
                // ON_PAUSE is sent when the resumed count is zero, and ON_STOP only when the started
                // count is also zero and a pause has been sent, so stop never comes before pause.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true;
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    owner.stopSent = true;
                }
                break;
            }
            case 20:
                ((ActivityDelegate) this.target).getClass();
                break;
            case 21:
                ((io.flutter.plugin.platform.j_2) this.target).c(false);
                break;
            case 22:
                ((RefreshController) this.target).pending = false;
                break;
            case 23:
                ((CameraDevice) this.target).close();
                break;
            case 24:
                ScheduledReopen reopen = (ScheduledReopen) this.target;
                // A cancelled reopen does nothing. Otherwise the camera must be in REOPENING or
                // REOPENING_QUIRK when the check runs, and shouldForceOpen then chooses a forced
                // open or a normal open, both passing true.
                if (!reopen.cancelled) {
                    Preconditions.checkState(null, reopen.callback.camera.state == CameraState.REOPENING || reopen.callback.camera.state == CameraState.REOPENING_QUIRK);
                    if (reopen.callback.shouldForceOpen()) {
                        reopen.callback.camera.tryForceOpen(true);
                    } else {
                        reopen.callback.camera.tryOpen(true);
                    }
                }
                break;
            case 25: {
                DeferredCall deferredCall = (DeferredCall) this.target;
                // Calls invoke on the deferred call's own target object, not on this dispatcher's
                // target.
                deferredCall.target.invoke();
                break;
            }
            case 26:
                ((QueuedTask) this.target).execute();
                break;
            case 27: {
                flushPending();
                break;
            }
            case 28:
                // Each session in the set is passed to its own notifyClosed, in the
                // LinkedHashSet's insertion order.
                for (CaptureSession session : (LinkedHashSet<CaptureSession>) this.target) {
                    session.notifyClosed(session);
                }
                break;
            default:
                ((AvailabilityCallbackWrapper) this.target).callback.onCameraAccessPrioritiesChanged();
                break;
        }
    }

    /**
     * The boolean only sets this constructor apart and is not stored; the dispatcher always gets
     * type 16, the branch that only null-checks the holder.
     */
    public TaskDispatcher(RetryHolder holder, boolean marker) {
        this.type = 16;
        this.target = holder;
    }
}
