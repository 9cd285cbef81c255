/*
 * Shows the logged-in user's QR code in a panel of BottomTabsActivity. When the view is created, a
 * loader starts spinning and, if a user is logged in, RestClient fetches the user with this
 * fragment as the Retrofit callback. onResponse saves the returned token and draws the user's
 * seqrcode as a bitmap, or shows an error dialog chosen by the response code. Window brightness is
 * set to maximum while the fragment is resumed and restored on pause. The binding is cleared in
 * onDestroyView, so a late response draws the code only while the view still exists.
 */
package it.dorberia.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.google.zxing.EncodeHintType;
import com.orhanobut.logger.Logger;

import it.dorberia.App;
import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentQrcodeBinding;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import net.glxn.qrgen.android.QRCode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QrCodeFragment  extends BaseFragment implements Callback<DorbeRiaResponse> {

    /**
     * Set in onResume and written back in onPause, so those two calls must stay paired.
     */
    private float oldBrightness;

    private FragmentQrcodeBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentQrcodeBinding.inflate(inflater, container, false);
        ((BottomTabsActivity)requireActivity()).binding.littleView.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_brown));
        binding.buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BottomTabsActivity)getActivity()).hidePanel();

            }
        });


        binding.loader.setVisibility(View.VISIBLE);
        // Pivots at the view's centre (0.5 of width and height), turning 360 degrees every 900 ms,
        // repeating forever at constant speed.
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        anim.setDuration(900);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        binding.loader.setAnimation(anim);

        // With no logged user no request is sent, so the loader keeps spinning and no code is ever
        // drawn.
        if(DataManager.getInstance().getLoggedUser() != null) {
            RestClient.getInstance().getUser(this, DataManager.getInstance().getToken(),
                    DataManager.getInstance().getFcmId(), "android", Utils.getOsVersion(), App.getVersionName(), App.getVersionCode());

        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    public void showQRCode(String code){
        // Encodes at 900 by 900 pixels with a zero margin, and binding must be non-null;
        // onResponse checks this before calling.
        Bitmap bitmap = QRCode
                .from(code)
                .withSize(900, 900)
                .withHint(EncodeHintType.MARGIN, 0)
                .bitmap();
        binding.imgQr.setImageBitmap(bitmap);

    }
    @Override
    public void onResume() {
        // Read before maximising so that onPause can put back the brightness the window had
        // before.
        oldBrightness = Utils.getWindowBrightness(getActivity().getWindow());
        Utils.setMaxWindowBrightness(getActivity().getWindow());
        super.onResume();
    }


    @Override
    public void onPause() {
        Utils.setWindowBrightness(getActivity().getWindow(), oldBrightness);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null binding tells onResponse that the view is gone, so it skips drawing.
        binding = null;
    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try {
            response.code();
            DorbeRiaResponse dorbeRiaResponse = response.body();
            if (dorbeRiaResponse == null) {
                Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
                return;
            }
            Logger.json(dorbeRiaResponse.toJson());

            // Code 0 is success; code 1 shows the server description unless it is "ERROR"; codes
            // 41 to 43 have fixed messages; any other code shows the generic error.
            switch (dorbeRiaResponse.code) {
                case 0:
                    // The token is saved even when the view is already destroyed, because only the
                    // drawing depends on binding.
                    DataManager.getInstance().saveToken(dorbeRiaResponse.getToken());
                    if(dorbeRiaResponse.getData() != null && binding != null){
                        // getUser is not null-checked here; an exception from it reaches the catch
                        // below and is only logged.
                        String qr = dorbeRiaResponse.getData().getUser().getSeqrcode();
                        binding.loader.setVisibility(View.GONE);

                        binding.loader.setVisibility(View.GONE);

                        showQRCode(qr);
                    }
                    break;
                case 1:
                    if(dorbeRiaResponse.getDescription().equals("ERROR")){
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    }else
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), dorbeRiaResponse.getDescription());
                    break;
                case 41:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_41), Utils.getString(R.string.error_41));
                    break;
                case 42:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_42), Utils.getString(R.string.error_42));
                    break;
                case 43:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_43), Utils.getString(R.string.error_43));
                    break;
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
                    break;
            }

        }catch(Exception e){
            // Exceptions are only logged: no dialog appears and the loader stays visible.
            Logger.e(e, "errore");
        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        Logger.v("failure", t);

        // A transport failure shows the communication error, and the loader keeps spinning.
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
