/*
 * Shows a form for adding a payment card and sends the card to a payment service. The expiry field
 * accepts input only from a month/year picker, whose callback writes it as MM/yyyy. On submit,
 * requestAddCard checks that no field is empty, builds a Retrofit client from the logged user's
 * gateway settings and sends the card asynchronously. onResponse first takes the returned token
 * and saves it through RestClient, then handles the save reply, which closes the screen on
 * success. Every failure path hides the progress dialog, logs a failed add-payment-info event and
 * shows an error dialog.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentAddCardBinding;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaRequest;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.DorbeRiaService;
import it.dorberia.utility.FacebookEvents;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddCardFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, Callback<DorbeRiaResponse> {

    private FragmentAddCardBinding binding;

    public static AddCardFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        AddCardFragment fragment = new AddCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAddCardBinding.inflate(inflater, container, false);
        // Pushes the toolbar down by the status bar height so it is drawn below the status bar.
        int heightAppBar = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0, heightAppBar, 0, 0);
        binding.toolbar.setLayoutParams(params);

        binding.backButton.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.buttonSend.setOnClickListener(v -> requestAddCard());

        // With no input type and no key listener, the keyboard never opens, and the picker is the
        // only way to fill the field. The focus listener handles the tap that gives the field
        // focus, and the click listener handles later taps.
        binding.editScadenza.setInputType(InputType.TYPE_NULL);
        binding.editScadenza.setKeyListener(null);
        binding.editScadenza.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                datePicker();
            }
        });
        binding.editScadenza.setOnClickListener(v -> datePicker());

        return binding.getRoot();
    }

	public void datePicker() {
		Calendar calendar = Calendar.getInstance();
		int yearSelected = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, so the picker opens on January 1 of the current year,
		// and it shows only month and year.
		int monthSelected = 0;
		int daySelected = 1;

		SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
				.context(getActivity())
				.callback(this)
				.spinnerTheme(R.style.NumberPickerStyle)
				.showTitle(true)
				.showDaySpinner(false)
				.defaultDate(yearSelected, monthSelected, daySelected);

		DatePickerDialog dialog = builder.build();
		dialog.show();
	}

	@Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		  // monthOfYear is zero-based. For example, month 2 of 2027 becomes "03/2027", the fixed
		  // seven-character form that requestAddCard slices.
		  DecimalFormat formatter = new DecimalFormat("00");
		  binding.editScadenza.setText(formatter.format(monthOfYear + 1) + "/" + year);
	}

	public boolean checkCardData() {
		// Only emptiness is checked, not the format of the number, expiry or CVV.
		if (binding.editName.getText().toString().isEmpty() ||
				binding.editCode.getText().toString().isEmpty() ||
				binding.editScadenza.getText().toString().isEmpty() ||
				binding.editCvv.getText().toString().isEmpty()) {
					Utils.showMessageDialog(Utils.getString(R.string.title_error),"Dai, manca poco: riempi i campi obbligatori.");
				return false;   
		}
		return true;
	}

    public void requestAddCard() {
			if (checkCardData()) {
				// The progress dialog stays up until onResponse or onFailure hides it.
				Utils.showProgressDialog();

				User u = DataManager.getInstance().getLoggedUser();
				
				Gson gson  = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
				
				// Both timeouts are 60 seconds, and request and response bodies are logged only in
				// debug builds.
				OkHttpClient.Builder client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS);
				HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
				interceptor.setLevel(Utils.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
				client.interceptors().add(interceptor);

				Retrofit retrofit = new Retrofit.Builder()
					.baseUrl(u.getGestpay_ws_url())
					.addConverterFactory(GsonConverterFactory.create(gson))
					.client(client.build())
					.build();
				DorbeRiaService service = retrofit.create(DorbeRiaService.class);

					
				DorbeRiaRequest req = new DorbeRiaRequest();
				req.setShopLogin(u.getGestpay_shop_id());
				req.setRequestToken("MASKEDPAN");
				Map<String , Object> card = new HashMap<>();
				card.put("number", binding.editCode.getText().toString());
				// For "03/2027", characters 0–2 give month "03" and characters 5–7 give the
				// two-digit year "27".
				card.put("expMonth", (binding.editScadenza.getText().toString().substring(0, 2)));
				card.put("expYear", (binding.editScadenza.getText().toString().substring(5, 7)));
				card.put("CVV", binding.editCvv.getText().toString());

				req.setCreditCard(card);				
				// enqueue returns at once, and the reply arrives in onResponse or onFailure on
				// this fragment.
				service.addCard(req, "apikey "+u.getGestpay_api_key()).enqueue(this);
			}
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the view references once the view is gone, since the fragment can outlive its
		// view.
		binding = null;
	}
	

	@Override
	public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
		try {
	      if (response.code() == 200) {
	    	  DorbeRiaResponse res = response.body();
	    	  Logger.json(res.toJson());
	    	  
	    	  if (res.getError() != null) {
	    		  if (res.getError().code.equals("0")) {
					// The gateway returns a two-digit year, so year "27" and month "03" give
					// "2027-03-01". The progress dialog stays open because the save call is still
					// pending.
					String validity = "20" + res.getPayload().tokenExpiryYear + "-" + res.getPayload().tokenExpiryMonth + "-01";
	    			  RestClient.getInstance().saveUserToken(this, DataManager.getInstance().getToken(), res.getPayload().token, validity, binding.editName.getText().toString());
	    		  } else {
						FacebookEvents.getInstance().logAddPaymentInfoEvent(false);
	    			  Utils.hideProgressDialog();
					  Utils.showMessageDialog(Utils.getString(R.string.error_adding_card_title), Utils.getString(R.string.error_adding_card_message));
	    		  }
	    	  } else  if (res.getCode() == 0 && res.getAction().equals("save-user-token")) {
	    		  Utils.hideProgressDialog();
					FacebookEvents.getInstance().logAddPaymentInfoEvent(true);
					// Pressing OK on the success dialog goes back from this screen.
					MaterialDialog.Builder mb = new MaterialDialog.Builder(requireActivity());
					mb.title(Utils.getString(R.string.card_added_title));
					mb.content(Utils.getString(R.string.card_added_message));
					mb.positiveText("OK");
					mb.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							((BottomTabsActivity)requireActivity()).onBackPressed();
						}
					});
					mb.build();
					mb.show();
	    	  } else {
	    		  Utils.hideProgressDialog();
					FacebookEvents.getInstance().logAddPaymentInfoEvent(false);
				  Utils.showMessageDialog(Utils.getString(R.string.error_adding_card_title), Utils.getString(R.string.error_adding_card_message));
	    	  }
	      } else {
	    	  Utils.hideProgressDialog();
				FacebookEvents.getInstance().logAddPaymentInfoEvent(false);
			  Utils.showMessageDialog(Utils.getString(R.string.error_adding_card_title), Utils.getString(R.string.error_adding_card_message));
	      }
	    } catch (Exception e) {
	    	Utils.hideProgressDialog();
	   		Logger.e(e, "error");
			FacebookEvents.getInstance().logAddPaymentInfoEvent(false);
			Utils.showMessageDialog(Utils.getString(R.string.error_adding_card_title), Utils.getString(R.string.error_adding_card_message));
	   	}
	}

	@Override
	public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
		Utils.hideProgressDialog();
		Logger.v("failure", t);
				FacebookEvents.getInstance().logAddPaymentInfoEvent(false);

		// Transport failures show a communication error, which is a different message from the one
		// used when the card is rejected.
		Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
	}    
}
