/*
 * Tests the QR scan that fills the VAT field of the add form. Robolectric does not launch an
 * activity that was started for a result, so the test takes the recorded intent, stops the main
 * activity and builds ScanIvaActivity from that intent. The scan result or the permission answer
 * is fed into it directly. back() then hands the scanner's result code and intent to the main
 * activity and brings it back, as the system would when the scanner closes.
 */
package it.dorberia.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import it.dorberia.R;
import it.dorberia.ScanIvaActivity;
import it.dorberia.fragment.AddInvoiceDataFragment;
import it.dorberia.fragment.ScanIvaFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Scanning a VAT number's QR code into the invoice data form. */
public class ScanIvaTest extends WalletTestBase {

    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    @Test
    public void scanAVatNumber() {
        AddInvoiceDataFragment add = openAdd();
        // The permission is granted before the scanner opens, so it starts without asking and
        // hides the no-permission view.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        tap(add.getView().findViewById(R.id.button_qrcode));
        ShadowActivity.IntentForResult started = startedForResult(ScanIvaActivity.class);
        ActivityController<ScanIvaActivity> scan = openScanner(started);
        assertFalse(shown(scan.get().noPermission));
        // A decoded QR result is handed straight to the scanner fragment; it makes the scanner
        // finish with the number as its result.
        scanner(scan).handleResult(new Result("01234567897", null, null, BarcodeFormat.QR_CODE));
        assertTrue(scan.get().isFinishing());
        back(started, scan);
        assertEquals("01234567897", text(add, R.id.edit_iva));
        // Receiving the scanned number also runs the look-up, so the company name appears after
        // the server answers.
        waitUntil(() -> text(add, R.id.edit_company).equals("Emilia Cibi S.r.l."));
        assertTrue(shown(add.getView().findViewById(R.id.form_azienda)));
    }

    @Test
    public void cameraPermission() {
        AddInvoiceDataFragment add = openAdd();
        tap(add.getView().findViewById(R.id.button_qrcode));
        ShadowActivity.IntentForResult started = startedForResult(ScanIvaActivity.class);
        ActivityController<ScanIvaActivity> scan = openScanner(started);
        // First time: the system asks; refused, the screen explains
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan.get()).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer permission requests, so the denial is delivered by calling
        // the callback directly.
        scan.get().onRequestPermissionsResult(2, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(shown(scan.get().noPermission));
        scan.get().buttonPermission.performClick();
        // The button leads to this app's page in the system settings, where the permission can be
        // granted.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(scan.get()).getNextStartedActivity().getAction());
        // Granted in the system settings: the camera starts and scans
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // The grant is recorded first and then delivered, so the activity sees both a granted
        // result and a permission that is actually held.
        scan.get().onRequestPermissionsResult(2, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(shown(scan.get().noPermission));
        assertFalse(shown(scan.get().buttonPermission));
        scan.get().findViewById(R.id.backButton).performClick();
        back(started, scan);
        // Leaving with the back button returns no number, so the VAT field stays empty.
        assertEquals("", text(add, R.id.edit_iva));

        // Later visits without the permission show the explanation at once
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
        tap(add.getView().findViewById(R.id.button_qrcode));
        ActivityController<ScanIvaActivity> again = openScanner(startedForResult(ScanIvaActivity.class));
        // With the permission denied, a new scanner shows the explanation and its button at once.
        assertTrue(shown(again.get().noPermission));
        assertTrue(shown(again.get().buttonPermission));
    }

    private ActivityController<ScanIvaActivity> openScanner(ShadowActivity.IntentForResult started) {
        // The main activity is paused and stopped as if the scanner were covering it, so later
        // restart and resume calls follow a valid lifecycle.
        main.pause().stop();
        ActivityController<ScanIvaActivity> scan = Robolectric.buildActivity(ScanIvaActivity.class, started.intent).setup();
        idle();
        return scan;
    }

    private static ScanIvaFragment scanner(ActivityController<ScanIvaActivity> scan) {
        return (ScanIvaFragment) scan.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Back on the form with what the scanner returned. */
    private void back(ShadowActivity.IntentForResult started, ActivityController<ScanIvaActivity> scan) {
        // The result is delivered between restart and resume, the order in which Android hands a
        // result back before the caller resumes; the scanner is then torn down.
        main.restart();
        shadowOf(main.get()).receiveResult(started.intent, shadowOf(scan.get()).getResultCode(), shadowOf(scan.get()).getResultIntent());
        main.resume();
        scan.pause().stop().destroy();
        idle();
    }
}
