/*
 * Exercises the activity's update flow. An UpdateVersion message shows the dialog, and 确定 starts a
 * download from a local HttpServer. Its outcome depends on the served status and on the signers
 * given to the installed app and to the archive. Each outcome is awaited as either a started
 * install intent or a pending DownError message, and then the progress dialog and toast left
 * behind are checked.
 */
package com.seltanor.threekingdoms;

import static com.seltanor.threekingdoms.ShadowJniManager.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VersionManagerTest {
	private static final byte[] APK = "new version".getBytes();
	/**
	 * This is named after the last segment of the served path, which is where getFileFromServer
	 * writes the download.
	 */
	private final File download = new File(Environment.getExternalStorageDirectory(), "sj_v1.0.0.apk");
	private HttpServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * Answers the update URL on this machine, where the test's hosts file maps update.example.
	 */
	private void serve(final int status) throws IOException {
		// Only one server can hold port 80, so a test that serves twice stops the first server
		// before binding again.
		stopServer();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/install/sj_v1.0.0.apk", exchange -> {
			// Every answer carries the APK body, so a 404 differs from a 200 only in its status.
			exchange.sendResponseHeaders(status, APK.length);
			exchange.getResponseBody().write(APK);
			exchange.close();
		});
		server.start();
	}

	/**
	 * Stands in for the device's archive parser: the app and the download get these signers.
	 */
	private void sign(threekingdoms app, Signature installed, Signature archive) {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] {installed};
		PackageInfo info = new PackageInfo();
		info.packageName = app.getPackageName();
		info.signatures = new Signature[] {archive};
		// The archive info is keyed by the download's absolute path, so it applies only to the
		// file written there.
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(download.getAbsolutePath(), info);
	}

	private AlertDialog showUpdateDialog(threekingdoms app) {
		app.mainHandler.sendEmptyMessage(threekingdoms.UpdateVersion);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Presses 确定 and waits for the download thread's install intent, or null once it has posted
	 * DownError.
	 */
	private Intent confirm(threekingdoms app) throws InterruptedException {
		showUpdateDialog(app).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// only the click: an idle main looper would also take the DownError that the thread posts
		shadowOf(Looper.getMainLooper()).runOneTask();
		// Polls at most 400 times with 50 ms sleeps, about 20 seconds, before failing.
		for (int i = 0; i < 400; i++) {
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null || app.mainHandler.hasMessages(threekingdoms.DownError)) {
				return intent;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("neither an install intent nor DownError");
	}

	@Test
	public void updateDialogCancelDoesNothing() {
		threekingdoms app = launch().get();
		AlertDialog dialog = showUpdateDialog(app);
		assertEquals("版本升级", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After Cancel the update dialog is still the latest dialog, so no progress dialog was
		// opened, and no activity was started.
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void confirmDownloadsAndInstallsFromTheSameSigner() throws Exception {
		threekingdoms app = launch().get();
		serve(200);
		sign(app, new Signature("0a0b"), new Signature("0a0b"));
		Intent install = confirm(app);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(download), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(APK, Files.readAllBytes(download.toPath()));
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Both are 11, the byte count of APK, because the server sends that length and the whole
		// body is read.
		assertEquals(APK.length, progress.getMax());
		assertEquals(APK.length, progress.getProgress());
	}

	@Test
	public void otherSignerOrFailedDownloadPostsDownError() throws Exception {
		threekingdoms app = launch().get();
		serve(200);
		sign(app, new Signature("0a0b"), new Signature("0c0d"));
		assertNull(confirm(app));
		// Delivers the DownError that confirm left pending; after it the progress dialog is
		// expected closed and the toast shown.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("更新下载失败", ShadowToast.getTextOfLatestToast());
		serve(404);
		sign(app, new Signature("0a0b"), new Signature("0a0b"));
		// Removes the file from the first run so that the 404 run starts without one.
		download.delete();
		assertNull(confirm(app));
	}
}
