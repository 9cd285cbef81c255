/*
 * Lets the user edit one basket of tigelle from the current order. The basket comes from
 * newInstance, or from its JSON in the arguments after the system recreates the fragment.
 * onCreateView shows the basket count, a badge for the whole order and a grid of articles. Grid
 * taps change only the working basket object. The stored order changes only when the add button
 * replaces this basket's items in DataManager's current order and then navigates back.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.adapter.TigelleAdapter;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentModifyBasketBinding;
import it.dorberia.model.Article;
import it.dorberia.model.Order;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyBasketFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    private FragmentModifyBasketBinding binding;
    boolean textVisible =false;
    /**
     * Working basket; the add and remove listeners change it in place.
     */
    Order basket;
    /**
     * Name that tags every item of this basket. It is read from the first item, used to tag added
     * articles and used to find the old items in the current order.
     */
    String basketName;
    /**
     * The basket is held in a field and, as JSON, in the arguments Bundle, from which onCreateView
     * restores it if the fragment is recreated from saved state.
     */
    public static ModifyBasketFragment newInstance(int instanceNumber, Order basket) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instanceNumber);
        args.putString("basket", new Gson().toJson(basket));
        ModifyBasketFragment f = new ModifyBasketFragment();
        f.setArguments(args);
        f.setBasket(basket);
        return f;
    }

    public void setBasket(Order basket){
        this.basket = basket;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentModifyBasketBinding.inflate(inflater, container, false);
        // The field is set when the fragment is built through newInstance. When the system
        // recreates the fragment it is null, so the basket is rebuilt from the JSON in the
        // arguments.
        if (basket == null)
            basket = new Gson().fromJson(requireArguments().getString("basket"), Order.class);
        //add height of status bar on the toolbar
        int statusBarHeight = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0,statusBarHeight,0,0);
        binding.toolbar.setLayoutParams(params);

        binding.backButton.setOnClickListener(v -> requireActivity().onBackPressed());

        // The label is singular for exactly one article and plural otherwise, zero included.
        if(basket.getTotalNumberOfArticles()==1){
            binding.basketText.setText("Il tuo cestino contiene 1 tigella");
        }
        else{
            binding.basketText.setText("Il tuo cestino contiene "+basket.getTotalNumberOfArticles() +" tigelle");
        }

        // The basket must hold at least one item, because an empty list throws here.
        basketName = basket.getItems().get(0).getBasket_name();

        setArticleCount();
        setAdapter();
        // Commits the edit. Every item of the current order tagged with this basket's name is
        // removed, and then the edited basket is added. For example, an order with two items of
        // basket X and one loose item, saved after X grew to three, ends with the loose item plus
        // those three. Items without a basket name are always kept.
        binding.buttonAdd.setOnClickListener(v->{
            Order temp = DataManager.getInstance().getCurrentOrder();
            temp.getItems().removeIf(a-> {
                if(a.getBasket_name()!=null)
                    return a.getBasket_name().equals(basketName);
                else
                    return false;
            });
            temp.addOrder(basket);
            //total price must be recalculated
            temp.setCalculated(false);
            // The edit reaches other screens only through this save; the basket field itself is
            // never stored.
            DataManager.getInstance().saveCurrentOrder(temp);
            ((BottomTabsActivity)requireActivity()).onBackPressed();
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

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Counts the whole current order, not this basket. Above zero the badge shows the number; at
     * zero the icon is swapped and the badge hidden. In both cases the activity refreshes its
     * order button.
     */
    public void setArticleCount() {
        int count = DataManager.getInstance().getCurrentOrder().getTotalNumberOfArticles();
        if (count > 0) {
            binding.articleCount.setText(""+count);
            //notify parent to update the order button
            ((BottomTabsActivity)requireActivity()).updateOrderButton();
        }
        else {
            binding.orderIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_bag_icon_brown));
            binding.articleCount.setVisibility(View.GONE);
            ((BottomTabsActivity)requireActivity()).updateOrderButton();
        }
    }

    public void setAdapter() {
        List<Article> articles = new ArrayList<>();
        // Only articles whose group id equals this constant are offered in the grid.
        for(Article article : DataManager.getInstance().getArticles()) {
            if(article.getGroup_id()==50631180)
                articles.add(article);
        }

        // The adapter receives three listeners, for add, remove and detail, and the basket itself.
        TigelleAdapter adapter = new TigelleAdapter(articles, new TigelleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Article article) {
                // A basket holds at most 5 articles. At 5 the add is refused with a dialog and the
                // basket stays unchanged.
                if(basket.getTotalNumberOfArticles()==5){
                    Utils.showMessageDialog("Cestino pieno","Il cestino può contenere al massimo 5 tigelle");
                }
                else{
                    // Tagging the article with the basket name before adding it lets the commit
                    // step find it again by name.
                    article.setBasket_name(basketName);
                    basket.addArticleToOrderModify(article);
                    binding.basketText.setText("Il tuo cestino contiene "+basket.getTotalNumberOfArticles() +" tigelle");
                }
            }

        },new TigelleAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(Article art) {
                // After a removal the label follows the same singular and plural rule as in
                // onCreateView.
                basket.removeArticle(art);
                if(basket.getTotalNumberOfArticles()==1){
                    binding.basketText.setText("Il tuo cestino contiene 1 tigella");
                }
                else{
                    binding.basketText.setText("Il tuo cestino contiene "+basket.getTotalNumberOfArticles() +" tigelle");
                }
            }
        },new TigelleAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(Article item) {
                // Details open only for articles whose show_detail is 1. The detail fragment is
                // pushed with mInt plus one and false.
                if (item.getShow_detail() == 1) {
                    if (mFragmentNavigation != null)
                        mFragmentNavigation.pushFragment(InfoArticleFragment.newInstance(mInt + 1,item,false));

                }
            }
        },basket);

        binding.grid.setAdapter(adapter);
    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try {
            int status = response.code();
            DorbeRiaResponse json = response.body();
            Logger.json(json.toJson());
            //Gestione degli errori
            switch (json.code) {
                // Success changes nothing on screen. Codes 1 and above are reported in dialogs.
                case 0:
                    json.getData();

                    break;
                case 1:
                    if (json.getDescription().equals("ERROR"))
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    else
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), json.getDescription());
                    break;
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
            }
        } catch (Exception e) {
            Logger.e(e, "errore");

        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        Logger.v("failure",t);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure),Utils.getString(R.string.comunication_error));
    }
}
