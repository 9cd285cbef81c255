/*
 * Shows the tutorial images saved by the splash in a carousel with skip and next buttons. When it
 * is created, it marks the tutorial as seen in preferences for the logged user. Carousel items are
 * built from the image URLs, and each page is drawn with a custom layout that Picasso fills. The
 * scroll listener relabels the next button FINE on the last page and AVANTI elsewhere, and the
 * click handler reads that label to decide whether to advance or close.
 */
package it.dorberia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.picasso.Picasso;

import it.dorberia.base.BaseActivity;
import it.dorberia.databinding.ActivityTutorialBinding;
import it.dorberia.databinding.TutorialCarouselLayoutBinding;
import it.dorberia.model.Gallery;
import it.dorberia.model.Image;
import it.dorberia.utility.DataManager;

import java.util.ArrayList;
import java.util.List;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;
import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener;
import org.imaginativeworld.whynotimagecarousel.listener.CarouselOnScrollListener;
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;
import org.imaginativeworld.whynotimagecarousel.model.CarouselType;

/**
 * Scorrimento di tutte le funzionalità
 */
public class TutorialActivity extends BaseActivity {

    // viewbinding
    private ActivityTutorialBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = ActivityTutorialBinding.inflate(getLayoutInflater());

        final View view = binding.getRoot();

        setContentView(view);

        // scrivo nelle preferenze il salvataggio del tutorial
        Prefs.putBoolean("tutorial_" + DataManager.getInstance().getLoggedUser().getId(), true);

        // The seen flag above is written as soon as the screen opens, so skipping right away still
        // counts. Its key is tutorial_ followed by the user id, so a logged user must exist. The
        // gallery read here is the one stored by the splash tutorial step.
        Gallery tutorial = DataManager.getInstance().getTutorial();

        List<CarouselItem> list = new ArrayList<>();

        for (Image image : tutorial.getImage_list()) {

            list.add(new CarouselItem(image.getUrl()));

        }

        final ImageCarousel carousel = binding.carouselWithImages;
        carousel.registerLifecycle(getLifecycle());
        carousel.setData(list);
        carousel.setCarouselType(CarouselType.BLOCK);
        carousel.setIndicator(binding.customIndicator);
        // onCreateViewHolder inflates TutorialCarouselLayoutBinding and onBindViewHolder casts
        // back to that same type, so the two must change together.
        carousel.setCarouselListener(new CarouselListener() {
            @Override
            public ViewBinding onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
                return TutorialCarouselLayoutBinding.inflate(layoutInflater, viewGroup, false);
            }

            @Override
            public void onBindViewHolder(ViewBinding viewBinding, CarouselItem carouselItem, int i) {

                TutorialCarouselLayoutBinding extractedBinding = (TutorialCarouselLayoutBinding) viewBinding;

                Picasso.get().load(carouselItem.getImageUrl()).into(extractedBinding.image);

            }

            @Override
            public void onClick(int i, CarouselItem carouselItem) {

            }

            @Override
            public void onLongClick(int i, CarouselItem carouselItem) {

            }

        });

        carousel.setOnScrollListener(new CarouselOnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1, int i2, CarouselItem carouselItem) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i, int i1, CarouselItem carouselItem) {

                // Compares i1 with the last index: with 5 images the label becomes FINE when i1 is
                // 4, and AVANTI for every other value.
                if (i1 == tutorial.getImage_list().size() - 1) {

                    binding.next.setText("FINE");

                } else {

                    binding.next.setText("AVANTI");

                }

            }
        });

        binding.skip.setOnClickListener(v -> finish());

        binding.next.setOnClickListener(v -> {

            // The label acts as the state. Any text other than AVANTI closes the screen, and until
            // the first scroll event the label is whatever the layout sets.
            if (binding.next.getText().equals("AVANTI")) {

                binding.carouselWithImages.next();

            } else {

                finish();

            }

        });

    }

    @Override
    public void onResume() {

        super.onResume();

        App.setCurrentContext(mContext);

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    protected void onPause() {

        super.onPause();

    }

}
