/*
 * Scans a QR code with the camera and hands its text back to the hosting ScanIvaActivity as the
 * activity result. onResume chooses one of three paths: start the camera, ask once for the camera
 * permission, or reveal the host's no-permission views. onPause stops the camera, and
 * restartCamera starts it again on request. The fragment casts its activity to ScanIvaActivity to
 * reach those views and to set the result, so it only works inside that activity.
 */
package it.dorberia.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.orhanobut.logger.Logger;
import com.pixplicity.easyprefs.library.Prefs;

import it.dorberia.ScanIvaActivity;
import it.dorberia.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import pub.devrel.easypermissions.EasyPermissions;

public class ScanIvaFragment extends Fragment implements ZXingScannerView.ResultHandler {

    private ZXingScannerView mScannerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The anonymous subclass swaps in a view finder with a white border and laser and a
        // transparent mask.
        mScannerView = new ZXingScannerView(getActivity()) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                ViewFinderView viewFinderView = new ViewFinderView(context);
                viewFinderView.setBorderColor(Color.WHITE);
                viewFinderView.setLaserColor(Color.WHITE);
                viewFinderView.setMaskColor(Color.TRANSPARENT);
                return viewFinderView;
            }
        };
        mScannerView.setAutoFocus(true);
        // With formats limited to QR_CODE, other barcode types are not decoded.
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        mScannerView.setFormats(formats);
        return mScannerView;
    }


    @Override
    public void onResume() {
        super.onResume();

        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // Have permission, do the thing!
            ((ScanIvaActivity) getActivity()).noPermission.setVisibility(View.GONE);
            ((ScanIvaActivity) getActivity()).buttonPermission.setVisibility(View.GONE);
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        } else {
            // The "first_camera" preference defaults to true, so the system permission request
            // happens only on the first resume without permission. The flag is then stored as
            // false, and later resumes just show the host's info text and permission button.
            boolean first = Prefs.getBoolean("first_camera",true);
            if(first) {
                // Ask for one permission
                EasyPermissions.requestPermissions(getActivity(), "", 2, perms);
                Prefs.putBoolean("first_camera",false);
            } else {
                // Permission denied: show the info and the button to grant it
                ((ScanIvaActivity) getActivity()).noPermission.setVisibility(View.VISIBLE);
                ((ScanIvaActivity) getActivity()).buttonPermission.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts scanning without the permission check that onResume does, so the caller must already
     * hold the camera permission.
     */
    public void restartCamera() {
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        Logger.v(rawResult.getText()); // Prints scan results
        Logger.v(rawResult.getBarcodeFormat().toString());
        try {
            // ritorno il risultato all'activity chiamante
            Intent resultIntent = new Intent();
            // The decoded text goes back under the "result" extra with RESULT_OK; finishing the
            // activity delivers it to the caller.
            resultIntent.putExtra("result", rawResult.getText());
            ((ScanIvaActivity) requireActivity()).setResult(Activity.RESULT_OK, resultIntent);
            ((ScanIvaActivity) requireActivity()).finish();
        } catch (Exception e) {
            // If setting the result or finishing throws, a retry message is shown and the activity
            // is finished anyway.
            Utils.showMessageDialog("QRCode non riconosciuto", "Il QRCode scannerizzato non è stato riconosciuto, riprova");
            requireActivity().finish();


        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stopping here releases the camera; onResume starts it again when the permission is held.
        mScannerView.stopCamera();           // Stop camera on pause
    }
}
