/*
 * Shows the allergen list used to filter the menu and stores the user's choice in an
 * activity-scoped FilterViewModel. onCreateView lays out the screen and requests the allergens,
 * and the REST client reports back to this fragment through onResponse or onFailure. A successful
 * response marks the allergens already held in the view model as selected and binds them to the
 * RecyclerView. The filter button then reads those same Allergen objects, saves the selected ones
 * back to the view model and leaves the screen.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.adapter.AllergenAdapter;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentAllergenBinding;
import it.dorberia.model.Allergen;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.FilterViewModel;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import lt.neworld.spanner.Spanner;
import lt.neworld.spanner.Spans;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllergenFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    private FragmentAllergenBinding binding;
    FilterViewModel filterViewModel;

    /**
     * Stays null until a successful response arrives, and the filter button ignores taps until
     * then.
     */
    List<Allergen> allergens;

    public AllergenFragment() {
    }

    /**
     * Puts the index in the arguments under "argsInstance" so it survives the fragment being
     * recreated.
     */
    public static AllergenFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", index);
        AllergenFragment fragment = new AllergenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAllergenBinding.inflate(inflater, container, false);
        // Scoped to the activity, so other fragments of the same activity get this same
        // FilterViewModel instance and see the saved allergen list.
        this.filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);

        int statusBarHeight = Utils.getStatusBarHeight();
        // Pushes the toolbar below the status bar by that bar's height; the cast needs the
        // toolbar's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        param.setMargins(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(param);


        // Runs asynchronously with this fragment as the callback, so the list is only filled later
        // in onResponse.
        RestClient.getInstance().getAllergens(this, DataManager.getInstance().getToken());

        Spanner text = new Spanner()
                .append("SELEZIONA I PIATTI CHE ", Spans.foreground(Utils.getColor(R.color.brown)), Spans.bold())
                .append("NON\nPUOI O NON VUOI ", Spans.foreground(Utils.getColor(R.color.orange)), Spans.bold())
                .append("MANGIARE.\n", Spans.foreground(Utils.getColor(R.color.brown)), Spans.bold())
                .append("I piatti verranno esclusi dal menù", Spans.foreground(Utils.getColor(R.color.brown)));

        binding.textFilters.setText(text);

        binding.backButton.setOnClickListener(v -> requireActivity().onBackPressed());

        binding.buttonFilter.setOnClickListener(v -> {
            // A tap made before the allergens have loaded does nothing and the screen stays open.
            if (allergens == null) return;
            List<Allergen> available = new ArrayList<>();
            for (Allergen a : allergens)
                if (a.isSelected()) available.add(a);
            // With nothing selected, a new empty list is stored, which clears any filter saved
            // earlier.
            if (!available.isEmpty())
                filterViewModel.setAllergenList(available);
            else
                filterViewModel.setAllergenList(new ArrayList<>());
            requireActivity().onBackPressed();
        });

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the badge shows the current order even after returning from
        // another screen.
        setArticleCount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is only valid between onCreateView and onDestroyView.
        binding = null;
    }

    public void setArticleCount() {
        int orderCount = DataManager.getInstance().getCurrentOrder().getTotalNumberOfArticles();
        // With zero articles the badge text is left unchanged; the cast needs the host activity to
        // be a BottomTabsActivity.
        if (orderCount > 0) {
            binding.articleCount.setText("" + orderCount);
            ((BottomTabsActivity) requireActivity()).updateOrderButton();
        }
    }

    public void setAdapter(List<Allergen> allergens) {
        // Set up the RecyclerView for the list
        AllergenAdapter adapter = new AllergenAdapter(allergens, new AllergenAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Allergen a) {
            }
        });
        // Any selection made in this adapter changes the same Allergen objects held in the
        // allergens field, and those are what the filter button reads.
        binding.recyclerAllergen.setAdapter(adapter);
    }

    @Override
    public void onResponse(@NonNull Call<DorbeRiaResponse> call, @NonNull Response<DorbeRiaResponse> response) {

        try {
            response.code();
            DorbeRiaResponse resp = response.body();
            // A null body throws here, and the catch at the end only logs it.
            Logger.json(resp.toJson());

            switch (resp.code) {
                case 0:
                    if (resp.getData() != null) {
                        allergens = resp.getData().getAllergens();

                        // Restores the earlier choice: an allergen is marked selected when its id
                        // matches an entry in the saved list; for example, a saved id of 3 marks
                        // the loaded allergen with id 3. The image prefetches run only inside this
                        // loop.
                        if (!filterViewModel.getAllergenList().isEmpty()) {
                            for (Allergen a1 : filterViewModel.getAllergenList()) {
                                for (Allergen a : allergens) {
                                    Picasso.get().load(a.getImage_url()).fetch();
                                    Picasso.get().load(a.getImage_url_selected()).fetch();
                                    if (a1.getId() == a.getId())
                                        a.setSelected(true);
                                }
                            }
                        }
                        // Runs whether or not anything was restored, so the list always appears
                        // after a code 0 response that has data.
                        setAdapter(allergens);

                    }
                    break;
                case 1:
                    // The literal "ERROR" is swapped for a localized generic message; any other
                    // description is shown as the server sent it.
                    if (resp.getDescription().equals("ERROR"))
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    else
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), resp.getDescription());
                    break;

                default:
                    // Any code other than 0 or 1 gets the generic unexpected-error dialog.
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
                    break;
            }
        } catch (Exception e) {
            // Any exception in parsing or binding is only logged, so the user sees no dialog.
            Logger.e(e, "errore");
        }
    }

    @Override
    public void onFailure(@NonNull Call<DorbeRiaResponse> call, @NonNull Throwable t) {
        // Reached when the call itself fails, with no server response to read.
        Logger.v("failure", t);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
