/*
 * Hosts the VAT-number scanner fragment and handles its camera permission. Permission results are
 * forwarded to EasyPermissions, which calls back onPermissionsGranted or onPermissionsDenied here.
 * A grant hides the notice and its button and restarts the fragment's camera; a denial shows them.
 * The button opens the app's page in the system settings, where the permission can still be
 * granted after a permanent refusal.
 */
package it.dorberia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;

import it.dorberia.base.BaseActivity;
import it.dorberia.fragment.ScanIvaFragment;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * SCANSIONE P.IVA: hosts ScanIvaFragment and returns the scanned VAT number as the "result" extra.
 */
public class ScanIvaActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Notice and button are made visible only by a denial and hidden again by a grant.
     */
    public View noPermission;

    public View buttonPermission;

    private ScanIvaFragment scanIvaFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mContext = this;

        setContentView(R.layout.activity_scan_iva);

        noPermission = findViewById(R.id.noPermission);
        buttonPermission = findViewById(R.id.buttonPermission);

        findViewById(R.id.backButton).setOnClickListener(v -> finish());

        // Permission denied for good: the system settings page of the app lets the user grant it
        buttonPermission.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null))));

        scanIvaFragment = new ScanIvaFragment();
        // The field keeps the instance added here, because onPermissionsGranted calls
        // restartCamera on that same fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, scanIvaFragment).commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, EasyPermissions never learns the outcome and neither callback
        // below runs.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        noPermission.setVisibility(View.GONE);
        buttonPermission.setVisibility(View.GONE);
        // Asks the fragment to restart its camera now that the permission is held, without
        // recreating the fragment.
        scanIvaFragment.restartCamera();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        noPermission.setVisibility(View.VISIBLE);
        buttonPermission.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Registers this screen as App's current context whenever it resumes.
        App.setCurrentContext(mContext);

    }

}
