/*
 * Shows a detail panel for either a prize or a coupon, depending on which newInstance was called,
 * and fills the same layout differently for each. For a prize it shows the point cost and a
 * spinning loader, then asks the server for the prize's code. When that reply succeeds, onResponse
 * saves the refreshed token, stops the loader and draws the code as a QR image. For a coupon it
 * records the notification as read, may lower the badge and persists the read list under the
 * logged user's id. It then shows the coupon's title, subtitle and expiry and draws the coupon's
 * own code at once. While the fragment is resumed the window brightness is raised to maximum, and
 * it is restored on pause.
 */
package it.dorberia.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.zxing.EncodeHintType;
import com.orhanobut.logger.Logger;
import com.pixplicity.easyprefs.library.Prefs;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentPrizeCouponDetailBinding;
import it.dorberia.model.Notification;
import it.dorberia.model.Prize;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import lt.neworld.spanner.Spanner;
import lt.neworld.spanner.Spans;

import net.glxn.qrgen.android.QRCode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Classe che gestisce la scheremata che mostra i dettagli di
 * un premio o di un coupon
 *
 */
public class PrizeCouponDetailFragment extends BaseFragment implements Callback<DorbeRiaResponse> {


    /**
     * Only one of prize and coupon is set by each factory method; onCreateView branches on which
     * is non-null.
     */
    Prize prize;
    private FragmentPrizeCouponDetailBinding binding;
    /**
     * Brightness captured in onResume so that onPause can put it back.
     */
    private float oldBrightness;
    Notification coupon;

    public static PrizeCouponDetailFragment newInstance(Prize prize) {
        PrizeCouponDetailFragment fragmentHome = new PrizeCouponDetailFragment();
        // Kept in the arguments too, from which onCreateView takes it back if the system recreates
        // the fragment.
        Bundle args = new Bundle();
        args.putString("prize", new Gson().toJson(prize));
        fragmentHome.setArguments(args);
        fragmentHome.setPrize(prize);
        return fragmentHome;
    }

    /**
     * Mirrors the prize factory but stores the coupon under the coupon key, so the prize key stays
     * absent.
     */
    public static PrizeCouponDetailFragment newInstance(Notification coupon) {
        PrizeCouponDetailFragment fragmentHome = new PrizeCouponDetailFragment();
        Bundle args = new Bundle();
        args.putString("coupon", new Gson().toJson(coupon));
        fragmentHome.setArguments(args);
        fragmentHome.setCoupon(coupon);
        return fragmentHome;
    }

    public void setPrize(Prize prize) {
        this.prize = prize;
    }

    public void setCoupon(Notification coupon) {
        this.coupon = coupon;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPrizeCouponDetailBinding.inflate(inflater, container, false);
        // Both fields are null only after recreation. Each is then parsed from its own key, and
        // Gson returns null for the key that was never stored, so only the original branch runs
        // again.
        if (prize == null && coupon == null) {
            prize = new Gson().fromJson(requireArguments().getString("prize"), Prize.class);
            coupon = new Gson().fromJson(requireArguments().getString("coupon"), Notification.class);
        }

        DataManager.getInstance().getLoggedUser();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightDisplay = displayMetrics.heightPixels;
        // Lifts the close button by a tenth of the screen height plus 15 dp; on a display 2000
        // pixels tall that is 200 pixels plus 15 dp converted to pixels.
        int sommaPadding = heightDisplay / 10 + (int) Utils.dpToPx(15);
        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) binding.buttonClose.getLayoutParams();
        parms.setMargins(0, 0, 0, sommaPadding);
        binding.buttonClose.setLayoutParams(parms);

        if (prize != null) {
            binding.points.setText(prize.getPoint_cost() + "\npunti");
            binding.prizeDescription.setText(prize.getName());
            binding.prizeTitle.setVisibility(View.GONE);

            // The loader turns once every 900 ms around its centre and keeps spinning until a
            // successful reply clears it in onResponse.
            binding.loader.setVisibility(View.VISIBLE);
            RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotation.setDuration(900);
            rotation.setRepeatCount(Animation.INFINITE);
            rotation.setInterpolator(new LinearInterpolator());
            binding.loader.startAnimation(rotation);


            Spanner s = new Spanner()
                    .append("Per utilizzare ", Spans.foreground(Utils.getColor(R.color.panna)))
                    .append("IL PREMIO", Spans.foreground(Utils.getColor(R.color.panna)), Spans.bold())
                    .append("?", Spans.foreground(Utils.getColor(R.color.panna)));
            binding.text1.setText(s);

            Spanner s2 = new Spanner()
                    .append("1. ", Spans.foreground(Utils.getColor(R.color.panna)), Spans.bold())
                    .append("Crea un nuovo ordine\n\n", Spans.foreground(Utils.getColor(R.color.panna)), Spans.bold())
                    .append("2. ", Spans.foreground(Utils.getColor(R.color.panna)), Spans.bold())
                    .append("Aggiungi gli articoli nel carrello\n\n", Spans.foreground(Utils.getColor(R.color.panna)), Spans.bold())
                    .append("3. ", Spans.foreground(Utils.getColor(R.color.panna)), Spans.bold())
                    .append("Nella schermata di riepilogo ordine, inserisci il premio cliccando sull’icona arancione", Spans.foreground(Utils.getColor(R.color.panna)), Spans.bold());
            binding.text2.setText(s2);

            binding.qrText.setText(Utils.getString(R.string.qr_text_small));
            // The prize's QR image arrives asynchronously; the request carries the stored token,
            // and onResponse saves the token returned with the reply.
            RestClient.getInstance().getSeqrcode(this, DataManager.getInstance().getToken(), prize.getId());
        }


        if (coupon != null) {

            // salvo la notifica
            Notification notification = new Notification();
            // Only type and id are copied into the record handed to saveNotification.
            notification.setType(coupon.getType());
            notification.setId(coupon.getId());

            // When saveNotification returns false the badge count drops by one, for example from 3
            // to 2; when it returns true the badge is left unchanged.
            if (!DataManager.getInstance().saveNotification(notification)) {
                int badgeNumber = DataManager.getInstance().getBadge();
                DataManager.getInstance().saveBadge(badgeNumber - 1);
            }

            ((BottomTabsActivity) requireActivity()).refreshBadge();

            // salvo il json
            ArrayList<Notification> readNotifications = DataManager.getInstance().getReadNotifications();

            // The whole read list is written under the same per-user key that the login screen
            // reads after sign-in, so read state survives logging out and back in.
            String jsonNotifications = new Gson().toJson(readNotifications);
            Prefs.putString("read-notifications" + DataManager.getInstance().getLoggedUser().getUser_id(), jsonNotifications);

            binding.points.setVisibility(View.GONE);

            binding.prizeTitle.setText(coupon.getTitle());

            binding.couponDescription.setVisibility(View.VISIBLE);
            binding.couponDescription.setText(coupon.getSubtitle());

            binding.qrText.setText(Utils.getString(R.string.qr_text_small_simple));

            String anniversary = coupon.getExpiration_date();
            SimpleDateFormat plane_format = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALIAN);
            Date dateFromDb = new Date();

            // If parsing throws a ParseException, dateFromDb keeps the current time, so today's
            // date is shown as the expiry.
            try {
                dateFromDb = plane_format.parse(anniversary);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The expiry arrives as year-month-day and is shown as day/month/year.
            SimpleDateFormat italian_format = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN);
            String data = italian_format.format(dateFromDb);

            binding.couponDate.setVisibility(View.VISIBLE);
            binding.couponDate.setText("Valido fino al " + data);

            // Coupons hide the title block that prizes use.
            binding.relTitle.setVisibility(View.GONE);
            binding.textCouponTitle.setVisibility(View.GONE);


            Spanner s = new Spanner()
                    .append("Per utilizzare ", Spans.foreground(Utils.getColor(R.color.panna)))
                    .append("IL COUPON", Spans.foreground(Utils.getColor(R.color.panna)), Spans.bold())
                    .append("?", Spans.foreground(Utils.getColor(R.color.panna)));
            binding.text1.setText(s);

            Spanner s2 = new Spanner()
                    .append("1. ", Spans.foreground(Utils.getColor(R.color.panna)), Spans.bold())
                    .append("Crea un ", Spans.foreground(Utils.getColor(R.color.panna)))
                    .append("nuovo ordine\n\n", Spans.foreground(Utils.getColor(R.color.panna)), Spans.bold())
                    .append("2. ", Spans.foreground(Utils.getColor(R.color.panna)), Spans.bold())
                    .append("Nella fase di Riepilogo Ordine ", Spans.foreground(Utils.getColor(R.color.panna)))
                    .append("inserisci il Coupon ", Spans.foreground(Utils.getColor(R.color.panna)), Spans.bold())
                    .append("cliccando su", Spans.foreground(Utils.getColor(R.color.panna)));
            binding.text2.setText(s2);

            // Both QR images are drawn at 900 by 900 pixels with no quiet margin around the
            // pattern.
            int width = 900;
            int height = 900;
            int margin = 0;

            Bitmap bmp = QRCode.from(coupon.getSeqrcode()).withSize(width, height).withHint(EncodeHintType.MARGIN, margin).bitmap();
            binding.imgQr.setImageBitmap(bmp);
        }

        // Closing goes through the activity, which owns the panel this fragment is shown in.
        binding.buttonClose.setOnClickListener(v -> ((BottomTabsActivity) requireActivity()).hidePanel());

        // Swaps the details and the QR image for the tutorial, and replaces the tutorial button
        // with the order button.
        binding.buttonTutorial.setOnClickListener(v -> {
            binding.reContainer.setVisibility(View.GONE);
            binding.frameQr.setVisibility(View.GONE);
            binding.relTutorial.setVisibility(View.VISIBLE);
            binding.buttonTutorial.setVisibility(View.GONE);
            binding.buttonOrder.setVisibility(View.VISIBLE);
        });

        // Closes the panel and moves to the meal tab so the user can start the order the tutorial
        // describes.
        binding.buttonOrder.setOnClickListener(v -> {
            ((BottomTabsActivity) requireActivity()).hidePanel();
            ((BottomTabsActivity) requireActivity()).switchTab("meal");
        });

        return binding.getRoot();
    }

    /**
     * Called from onResponse once the server returns the prize code; it relies on binding still
     * being set, which holds only until onDestroyView.
     */
    public void showPrizeQr(String qrCode) {
        int width = 900;
        int height = 900;
        int margin = 0;

        Bitmap bmp = QRCode.from(qrCode).withSize(width, height).withHint(EncodeHintType.MARGIN, margin).bitmap();
        binding.imgQr.setImageBitmap(bmp);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        // Read before raising the brightness, so onPause restores the previous value and not the
        // maximum.
        oldBrightness = Utils.getWindowBrightness(requireActivity().getWindow());
        Utils.setMaxWindowBrightness(requireActivity().getWindow());
        super.onResume();
    }

    @Override
    public void onPause() {
        // Put back before the fragment stops being visible, so the raised brightness does not
        // carry over to other screens.
        Utils.setWindowBrightness(requireActivity().getWindow(), oldBrightness);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {

        try {
            int statusCode = response.code();

            DorbeRiaResponse resumeResponse = response.body();

            Logger.json(resumeResponse.toJson());

            switch (resumeResponse.code) {
                case 0:// success
                    // The token is saved before data is checked, so a success reply without data
                    // still refreshes it.
                    DataManager.getInstance().saveToken(resumeResponse.getToken());

                    if (resumeResponse.getData() != null) {
                        String qrCode = resumeResponse.getData().getSeqrcode();

                        // The loader is hidden and its animation cleared only on success; on error
                        // codes it keeps spinning behind the dialog.
                        binding.loader.setVisibility(View.GONE);
                        binding.loader.clearAnimation();

                        showPrizeQr(qrCode);


                    }

                    break;

                case 1: //  error
                    // The literal description ERROR is replaced by a localized generic message;
                    // any other description is shown as the server sent it.
                    if (resumeResponse.getDescription().equals("ERROR")) {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    } else {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), resumeResponse.getDescription());
                    }

                    break;

                // Codes 41, 42 and 43 each map to their own title and message resources.
                case 41:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_41), Utils.getString(R.string.error_41));
                    break;

                case 42:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_42), Utils.getString(R.string.error_42));
                    break;

                case 43:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_43), Utils.getString(R.string.error_43));
                    break;

                // Any other code gets the generic unexpected-error dialog.
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));

            } // end switch

        } catch (Exception ex) {
            // Any exception inside, such as a null body or a destroyed view, is only logged and
            // shows the user nothing.
            Logger.e(ex, "errore");
        }
    }// end onResponse

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable throwable) {
        // Reached on network or conversion failures; the loader is left spinning.
        Logger.v("failure", throwable);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));

    }
}
