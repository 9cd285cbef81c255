/*
 * Lets the customer give the table, pager or "trovami" number for a table order, either by
 * scanning a CODE_39 or CODE_128 barcode with the camera or by typing it in. The chosen number is
 * stored on the current order, and then the payment fragment is pushed. onCreateView reads the
 * current shop and order from DataManager and works out whether this is a reorder from the time
 * since the last order. It then shows the scan panel or the manual entry panel according to the
 * shop's table-order type. The camera starts in onResume once CAMERA permission is granted and
 * stops in onPause. Scans arrive in handleResult; typed numbers are checked in goToContinua.
 */
package it.dorberia.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.orhanobut.logger.Logger;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentTableOrderBinding;
import it.dorberia.model.Order;
import it.dorberia.model.Shop;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Implements the scanner's ResultHandler so that decoded barcodes are delivered to handleResult
 * once restartCamera has registered this fragment.
 */
public class TableOrderFragment extends BaseFragment implements ZXingScannerView.ResultHandler {

    /**
     * Set in onCreateView and cleared in onDestroyView; the delayed runnable checks it for null
     * before touching views.
     */
    private FragmentTableOrderBinding binding;

    private ZXingScannerView mScannerView;

    Order order;

    Shop shop;

    /**
     * Starts as the time-based reorder decision; for table-order type 1, goToContinua replaces it
     * by comparing the entered table with the last ordered table.
     */
    boolean reorder;

    /**
     * Becomes true only when the fallback hand button is tapped, and switches goToContinua to the
     * 100–999 trovami range.
     */
    boolean trovamiHand;

    /**
     * Stores the instance number under "argsInstance"; navigation pushes the payment fragment with
     * mInt + 1.
     */
    public static TableOrderFragment newInstance(int instanceNumber) {

        Bundle args = new Bundle();
        args.putInt("argsInstance", instanceNumber);

        TableOrderFragment f = new TableOrderFragment();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTableOrderBinding.inflate(inflater, container, false);

        //---CORREGGOLE TOOLBAR CON MARGIN PER IL COLORE DELLA STATUS BAR---
        int statusBarHeight = Utils.getStatusBarHeight();
        // The cast assumes the toolbar sits in a RelativeLayout; the top margin equals the status
        // bar height so the toolbar starts below it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(params);
        //------------------------------------------------------------------

        binding.backButton.setOnClickListener(view -> requireActivity().onBackPressed() );

        // Runs before the shop lookup and needs the hosting activity to be a BottomTabsActivity.
        setArticleCount();

        shop = DataManager.getInstance().getCurrentShop();
        if (shop != null) {
            binding.textToolbar.setText("Ordina da\n"+ Utils.capitalize(shop.getName()));
        }

        reorder = false;
        trovamiHand = false;

        // Reorder window: time_to_reorder is in minutes, turned into milliseconds. With 15 minutes
        // the limit is 900000 ms, so an order placed 10 minutes ago (600000 ms) sets reorder to
        // true.
        Date last_order_date = DataManager.getInstance().getLastOrderDate();
        if (last_order_date != null) {
            Calendar now = Calendar.getInstance();
            Date dateNow = now .getTime();
            long difference = dateNow.getTime() - last_order_date.getTime();
            if (difference < shop.getTime_to_reorder()*60*1000) {
                reorder = true;
            }
        }

        // The flag is written back to DataManager at once, so every later path starts from the
        // saved value.
        order = DataManager.getInstance().getCurrentOrder();
        order.setIs_reoder(reorder);
        DataManager.getInstance().saveCurrentOrder(order);

        // Type 1 shows manual entry only, type 2 scan only, type 3 manual entry for a reorder and
        // scan otherwise, and type 5 manual entry relabelled for a pager number; any other value
        // keeps the layout defaults.
        switch (shop.getTableorder_type_id()) {
            case 1:
                binding.relScan.setVisibility(View.GONE);
                binding.relFast.setVisibility(View.VISIBLE);
                binding.textFast.setText(Utils.getString(R.string.text_order));
                binding.textParentesi.setVisibility(View.VISIBLE);
                break;
            case 2:
                binding.relScan.setVisibility(View.VISIBLE);
                binding.relFast.setVisibility(View.GONE);
                binding.textParentesi.setVisibility(View.GONE);
                break;
            case 3:
                binding.textFast.setText(Utils.getString(R.string.text_fast_order));
                if (reorder) {
                    binding.relScan.setVisibility(View.GONE);
                    binding.relFast.setVisibility(View.VISIBLE);
                    binding.textParentesi.setVisibility(View.VISIBLE);
                } else {
                    binding.relScan.setVisibility(View.VISIBLE);
                    binding.relFast.setVisibility(View.GONE);
                    binding.textParentesi.setVisibility(View.GONE);
                }
                break;
            case 5:
                binding.relScan.setVisibility(View.GONE);
                binding.relFast.setVisibility(View.VISIBLE);
                binding.textFast.setText("Inserisci il numero del Pager");
                binding.textParentesi.setText("(lo trovi sul dischetto che ti è stato consegnato)");
                binding.textParentesi.setVisibility(View.VISIBLE);
                binding.layoutTableNumber.setHint("Numero Pager");
                break;
        }

        // Overrides the view finder so that the border and mask are transparent and only a white
        // laser line is drawn over the preview.
        mScannerView = new ZXingScannerView(getActivity()) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                ViewFinderView viewFinderView = new ViewFinderView(context);
                viewFinderView.setBorderColor(Color.TRANSPARENT);
                viewFinderView.setLaserColor(Color.WHITE);
                viewFinderView.setMaskColor(Color.TRANSPARENT);
                return viewFinderView;
            }
        };

        mScannerView.setAutoFocus(true);

        // Only these two symbologies are decoded; other barcodes are ignored by the scanner.
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.CODE_39);
        formats.add(BarcodeFormat.CODE_128);
        mScannerView.setFormats(formats);

        // The scanner view is added for every type, but the camera is started only in onResume for
        // scan types.
        binding.fragmentScan.addView(mScannerView);

        // Same condition as onResume; after 10 seconds of scanning, the hand button offers manual
        // entry. The null check covers a view destroyed before the delay ends.
        if (shop.getTableorder_type_id() == 2 || (shop.getTableorder_type_id() == 3 && !order.isIs_reoder())) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (binding != null)
                        binding.buttonHand.setVisibility(View.VISIBLE);
                }
            }, 10000L);
        }

        // Swaps the scan panel for manual entry labelled for the trovami, and sets trovamiHand so
        // the 100–999 range applies.
        binding.buttonHand.setOnClickListener( view -> {
            binding.relScan.setVisibility(View.GONE);
            binding.relFast.setVisibility(View.VISIBLE);
            binding.textFast.setText(Utils.getString(R.string.text_order_trovami));
            binding.layoutTableNumber.setHint("Numero del trovami");
            trovamiHand = true;
        });

        // Opens this app's system settings page so a user who denied the camera can grant it
        // there.
        binding.buttonPermission.setOnClickListener( view -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });

        binding.buttonContinue.setOnClickListener( view -> {
            goToContinua();
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is needed only when the scan panel is the starting panel, so manual-only
        // shops never request permission.
        if (shop.getTableorder_type_id() == 2 || (shop.getTableorder_type_id() == 3 && !reorder))
            checkForCameraPremission();
    }

    @Override
    public void onPause() {
        // Called on every pause, including for manual-only types where the camera was never
        // started.
        super.onPause();
        // Stop camera on pause
        mScannerView.stopCamera();
    }

    /**
     * With items in the order, the count text is shown; with none, the brown bag icon is set and
     * the count is hidden. Both branches refresh the activity's order button.
     */
    public void setArticleCount() {
        int count = DataManager.getInstance().getCurrentOrder().getTotalNumberOfArticles();
        if (count > 0) {
            binding.articleCount.setText(""+count);
            ((BottomTabsActivity)requireActivity()).updateOrderButton();
        } else {
            binding.orderIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_bag_icon_brown));
            binding.articleCount.setVisibility(View.GONE);
            ((BottomTabsActivity)requireActivity()).updateOrderButton();
        }
    }

    public void goToContinua() {
        String num_text = binding.editTableNumber.getText().toString();

        // For empty input, the message is chosen in this order: pager shop type first, then
        // trovami mode, then table number.
        if (num_text.equals("")) {
            if (shop.getTableorder_type_id() == 5)
                Utils.showMessageDialog("Numero del Pager mancante", "Inserisci il numero del Pager per procedere");
            else if (trovamiHand)
                Utils.showMessageDialog("Numero del trovami", "Inserire il numero del trovami per procedere");
            else
                Utils.showMessageDialog("Numero del tavolo", "Inserire il numero del tavolo per procedere");
            return;
        } else {
            // Removes leading zeros but keeps the last character: "007" becomes "7" and "000"
            // becomes "0", which then fails the range checks.
            num_text = num_text.replaceFirst("^0+(?!$)", "");
        }
        int table_number = Integer.parseInt(num_text);

        // Pager numbers are accepted with no range check, and the reorder flag is left as set in
        // onCreateView.
        if (shop.getTableorder_type_id() == 5) {
            Order order = DataManager.getInstance().getCurrentOrder();
            order.setTable_number(table_number);
            DataManager.getInstance().saveCurrentOrder(order);
            if (binding.mainView != null) {
                InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.mainView.getWindowToken(), 0);
            }
            if (mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(PaymentFragment.newInstance(mInt + 1));
            }
        } else if (trovamiHand) {
            // Trovami numbers must be between 100 and 999 inclusive; for example, 42 shows the
            // trovami error dialog.
            if (table_number > 99 && table_number < 1000) {
                Order order = DataManager.getInstance().getCurrentOrder();
                order.setTable_number(table_number);
                // For type 1 only, reorder means "same table as the last order": if the last table
                // was 12, entering 12 gives true and 13 gives false.
                if (shop.getTableorder_type_id() == 1) {
                    if (table_number == DataManager.getInstance().getLastOrderTable())
                        reorder = true;
                    else
                        reorder = false;
                }
                order.setIs_reoder(reorder);
                DataManager.getInstance().saveCurrentOrder(order);
                if (binding.mainView != null) {
                    InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(binding.mainView.getWindowToken(), 0);
                }
                if (mFragmentNavigation != null) {
                    mFragmentNavigation.pushFragment(PaymentFragment.newInstance(mInt + 1));
                }
            } else
                Utils.showMessageDialog(Utils.getString(R.string.title_error_table_number_trovami), Utils.getString(R.string.text_error_table_number_trovami));
        } else if ((table_number > 0 && table_number < 100) || (table_number > 799 && table_number < 901)) {
            // Reached for tables 1–99 or 800–900 inclusive; for example, 850 passes and 100 shows
            // the table-number error.
            Order order = DataManager.getInstance().getCurrentOrder();
            order.setTable_number(table_number);
            if (shop.getTableorder_type_id() == 1) {
                if (table_number == DataManager.getInstance().getLastOrderTable())
                    reorder = true;
                else
                    reorder = false;
            }
            order.setIs_reoder(reorder);
            DataManager.getInstance().saveCurrentOrder(order);
            // Hides the soft keyboard before navigating so that it does not stay open over the
            // payment screen.
            if (binding.mainView != null) {
                InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.mainView.getWindowToken(), 0);
            }
            if (mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(PaymentFragment.newInstance(mInt + 1));
            }
        } else
            Utils.showMessageDialog(Utils.getString(R.string.title_error_table_number), Utils.getString(R.string.text_error_table_number));
    }

    /**
     * Request code 102 is the value that onRequestPermissionsResult checks.
     */
    private void checkForCameraPremission() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {Manifest.permission.CAMERA};
            requestPermissions(permissions, 102);
        } else {
            binding.noPermission.setVisibility(View.GONE);
            binding.buttonPermission.setVisibility(View.GONE);
            restartCamera();
        }
    }

    /**
     * Also called from the unrecognised-barcode dialog to resume scanning after a bad read.
     */
    public void restartCamera() {
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 102:
                // An empty grantResults array, as when the request is interrupted, is handled the
                // same way as a denial and shows the settings button.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    binding.noPermission.setVisibility(View.GONE);
                    binding.buttonPermission.setVisibility(View.GONE);
                    restartCamera();
                } else {
                    binding.noPermission.setVisibility(View.VISIBLE);
                    binding.buttonPermission.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        Logger.v(rawResult.getText());
        Logger.v(rawResult.getBarcodeFormat().toString());

        // Asterisks are stripped before checking, so "*0042*" becomes "0042" and is stored as
        // table 42. Codes of up to four digits are accepted with no range check, and the reorder
        // flag is not recalculated.
        String barcode = rawResult.getText().replace("*","");
        if (barcode.matches("[0-9]+") && barcode.length() <= 4) {
            Order order = DataManager.getInstance().getCurrentOrder();
            order.setTable_number(Integer.parseInt(barcode));
            DataManager.getInstance().saveCurrentOrder(order);
            if (mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(PaymentFragment.newInstance(mInt + 1));
            }
        } else {
            // Not cancelable, so the only way out is OK, which restarts the camera.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
            builder.title("Codice a barre non riconosciuto");
            builder.content("Il codice a barre inquadrato non appartiene ad un nostro Trovami. Riprova");
            builder.positiveText("OK");
            builder.cancelable(false);
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    restartCamera();
                }
            });
            builder.build();
            builder.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding after the views are destroyed lets the pending hand-button runnable
        // see null and do nothing.
        binding = null;
    }

}
