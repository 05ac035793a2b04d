/*
 * Robolectric tests that hand each target to TaskDispatcher under an integer type, run it, and
 * check the target's resulting state. setUp links the test font folder into the app's files,
 * registers FolderFontProvider under authority fonts and adds camera 0 to the shadow
 * CameraManager. Mocks and lambdas append to reported, so its contents show both which calls
 * happened and their order.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.*;
import android.media.AudioRecord;
import android.os.*;
import android.view.Surface;

import androidx.camera.video.internal.compat.quirk.*;
import androidx.lifecycle.*;
import audio.*;
import camera.*;
import collection.*;
import common.*;
import compat.*;
import connection.*;
import deferred.*;
import emoji.*;
import encoder.*;
import executor.*;
import futures.*;
import io.flutter.plugin.platform.*;
import processing.*;
import provider.*;
import quirk.*;
import recorder.*;
import surface.*;
import widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.nio.file.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> reported = new ArrayList<>();
    private CameraController camera;

    /**
     * Idling the main looper delivers anything posted to it, such as camera callbacks on the
     * controller's handler, before the test asserts.
     */
    private static void run(int type, Object target) {
        new TaskDispatcher(type, target).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        // The link makes files/fonts, the folder that FolderFontProvider lists, point at the test
        // resource folder.
        Files.createSymbolicLink(context.getFilesDir().toPath().resolve("fonts"), Path.of(getClass().getResource("/fonts").toURI()));
        Robolectric.setupContentProvider(FolderFontProvider.class, "fonts");
        var manager = context.getSystemService(CameraManager.class);
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        camera = new CameraController(manager, "0", new Handler(Looper.getMainLooper()));
    }

    private FontMetadataLoader loader(String query) {
        var loader = new FontMetadataLoader(context, new FontProviderHelper(), "fonts", query);
        // The mock's default answer records the first argument of any call, so onLoaded adds the
        // metadata and onFailed adds the error. The ternary only makes the lambda return null.
        loader.callback = mock(MetadataLoaderCallback.class, call -> reported.add(call.getArgument(0)) ? null : null);
        return loader;
    }

    /** The host's part, as an example. */
    @Test
    public void example() {
        var loader = loader("emoji.ttf");
        run(3, loader);
        var font = (EmojiMetadata) reported.get(0);
        System.out.println("Emoji font loaded: " + font.metadata.remaining() + " bytes of metadata");
        // emoji.ttf must carry exactly this metadata, and the callback must be cleared after
        // reporting.
        assertEquals(java.nio.ByteBuffer.wrap("EmojiCompat metadata v1\0".getBytes()), font.metadata);
        assertNull(loader.callback);
        var holder = new c_2();
        holder.camera = camera;
        // Types 1, 0 and 1 in turn must leave a capture session. captureSession is set only in
        // onConfigured, which run delivers from the main looper.
        run(1, holder);
        run(0, new CameraAvailabilityCallback(camera));
        run(1, holder);
        System.out.println("Camera " + camera.state + " with session " + camera.captureSession);
        assertNotNull(camera.captureSession);
        var manager = new ConnectionManager();
        var selected = new Connection(new OutputId());
        manager.connections.put(selected.outputId, selected);
        var module = new ConnectionModule(manager);
        // One selected id is in the manager and one is not. The map must still end up empty, with
        // no failure from the absent id.
        module.selectedOutputIds = Set.of(selected.outputId, new OutputId());
        run(10, module);
        System.out.println("Selected output released: " + selected.released);
        assertTrue(manager.connections.isEmpty());
    }

    @Test
    public void cameraReopenAndCloseJobs() {
        var reopen = new ScheduledReopen();
        reopen.callback = new CameraAvailabilityCallback(camera);
        camera.state = CameraState.OPENING_WITH_ERROR;
        run(0, reopen.callback);
        var held = camera.device;
        // Expected to throw while lastError is 0, for which shouldForceOpen gives false.
        assertThrows(IllegalStateException.class, () -> run(24, reopen));
        camera.state = CameraState.REOPENING;
        camera.lastError = CameraDevice.StateCallback.ERROR_CAMERA_IN_USE;
        // REOPENING with ERROR_CAMERA_IN_USE makes shouldForceOpen true. The run must close the
        // earlier device, so createCaptureRequest on it throws IllegalStateException.
        run(24, reopen);
        assertThrows(IllegalStateException.class, () -> held.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW));
        // The state can only reach CLOSED from OPENED, so the reopen must have opened the new
        // device.
        run(23, camera.device);
        assertEquals(CameraState.CLOSED, camera.state);
    }

    @Test
    public void requestBatchIsDroppedEvenOnFailure() throws Exception {
        var session = mock(CameraCaptureSession.class);
        var batcher = new RequestBatcher(session, null);
        var request = mock(CaptureRequest.class);
        batcher.pendingRequests.add(request);
        when(session.capture(any(), any(), any())).thenThrow(new CameraAccessException(1));
        // issueRequests wraps the CameraAccessException in IllegalStateException, yet the batch
        // must still be cleared.
        assertThrows(IllegalStateException.class, () -> run(27, batcher));
        verify(session).capture(request, null, null);
        assertTrue(batcher.pendingRequests.isEmpty());
    }

    @Test
    public void emojiFontFailuresAreReported() {
        // missing.ttf gets the provider's FONT_NOT_FOUND row, code 1, as the expected message
        // shows. plain.ttf opens, but MetadataReader finds no matching table or map.
        run(3, loader("missing.ttf"));
        run(3, loader("plain.ttf"));
        assertEquals("[java.lang.RuntimeException: fetchFonts result is not OK. (1), java.io.IOException: Cannot read metadata.]", reported.toString());
    }

    @Test
    public void recorderAndAudioJobs() {
        var recorder = new VideoRecorder(Runnable::run);
        var holder = new RetryHolder();
        holder.videoSetup = new VideoSetupRequest();
        holder.videoSetup.recorder = recorder;
        holder.videoSetup.surfaceRequest = mock(Surface.class);
        // No encoder is expected before release. After release completes the future, one attempt
        // and a new encoder are expected, with the direct executor running them at once.
        run(12, holder);
        assertNull(recorder.encoder);
        recorder.release();
        assertEquals(1, holder.videoSetup.retryCount);
        run(11, recorder.encoder);
        assertNotNull(recorder.encoder.surface);
        // DeviceQuirks.all is static, so the key is present only around this run and is cleared
        // right after. The surface must be cleared only with the key present.
        DeviceQuirks.all.put(DeactivateEncoderSurfaceBeforeStopEncoderQuirk.class, "");
        run(11, recorder.encoder);
        DeviceQuirks.all.clear();
        assertNull(recorder.encoder.surface);
        var record = new AudioRecord(0, 16000, 16, 2, 4096);
        record.startRecording();
        var callback = new AudioSourceCallback();
        callback.audioInput = new AudioInput(record, reported::add);
        // Two type-17 runs, in CONFIGURED and then in STARTED, plus the type-15 run must give one
        // report, true, a CONFIGURED input and a stopped record.
        run(17, callback);
        callback.audioInput.setState(AudioState.STARTED);
        run(17, callback);
        run(15, callback.audioInput);
        assertEquals(List.of(true), reported);
        assertEquals(AudioState.CONFIGURED, callback.audioInput.state);
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, record.getRecordingState());
    }

    @Test
    public void oneCallJobsReachTheirTargets() {
        var future = new CancellableFuture<>();
        var stop = new PendingStop();
        var view = new j_2();
        view.flag = true;
        var refresh = new RefreshController();
        refresh.pending = true;
        var call = new DeferredCall();
        call.target = () -> reported.add(25);
        // Each session adds the session it is notified with, so the LinkedHashSet fixes the order
        // as first, then second.
        CaptureSession first = reported::add, second = reported::add;
        var wrapper = new AvailabilityCallbackWrapper();
        wrapper.callback = mock(CameraManager.AvailabilityCallback.class);
        var owner = new ProcessLifecycleOwner();
        var listener = new GuardedListener((source, event) -> reported.add(event));
        run(2, future);
        run(4, (DeferredAction) () -> reported.add(4));
        run(5, (CloseableSession) () -> reported.add(5));
        run(13, (RecordingController) () -> reported.add(13));
        run(14, stop);
        run(18, (EncoderTask) () -> reported.add(18));
        run(19, owner);
        run(21, view);
        run(22, refresh);
        run(25, call);
        run(26, (QueuedTask) () -> reported.add(26));
        run(28, new LinkedHashSet<>(List.of(first, second)));
        run(29, wrapper);
        // Type 16 with no video setup must not throw, while type 20 with a null target must throw
        // NullPointerException.
        run(16, new RetryHolder());
        assertThrows(NullPointerException.class, () -> run(20, null));
        // Only the event sent before disable() should arrive, which gives the final null in
        // reported.
        listener.onEvent(null, null);
        listener.disable();
        listener.onEvent(null, new Event());
        assertEquals(Arrays.asList(4, 5, 13, 18, 25, 26, first, second, null), reported);
        verify(wrapper.callback).onCameraAccessPrioritiesChanged();
        assertTrue(future.isCancelled() && stop.completer.isDone());
        assertEquals(Lifecycle.Event.ON_STOP, owner.registry.current);
        assertFalse(view.flag || refresh.pending);
    }

    @Test
    public void releaseAndCancelJobs() {
        var holder = new ReleasableHolder(() -> reported.add(6));
        // Type 6 must only request the release: nothing closes until ready is set and
        // releaseIfReady runs.
        run(6, holder);
        assertTrue(reported.isEmpty());
        holder.ready = true;
        holder.releaseIfReady();
        assertEquals(List.of(6), reported);
        var thread = new HandlerThread("node");
        thread.start();
        var node = new ProcessorNode(thread);
        node.attachedInputs = 1;
        var handler = new Handler(thread.getLooper());
        // Type 8 must mark the node released, yet with one input attached the thread keeps
        // running. Once inputs drop to zero, releaseIfReady quits the looper and post returns
        // false.
        run(8, node);
        assertTrue(handler.post(() -> { }));
        node.attachedInputs = 0;
        node.releaseIfReady();
        assertFalse(handler.post(() -> { }));
        // Null entries must not throw, and type 9 must cancel the registry entry's future.
        run(7, new EntryCache());
        var registry = new EntryRegistry();
        var future = new CancellableFuture<>();
        registry.entries = new CompactMap<>();
        registry.entries.put(1, new PendingEntry(future));
        run(9, registry);
        assertTrue(future.isCancelled());
    }
}
