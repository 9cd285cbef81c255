/*
 * Shows one notification in full: its image loaded by Picasso, its title, and its HTML body with
 * tappable links. The toolbar is offset by the status bar height, and its back button hands
 * control to the activity.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentMessageDetailBinding;
import it.dorberia.model.Notification;
import it.dorberia.utility.HtmlTagHandler;
import it.dorberia.utility.Utils;

public class MessageDetailFragment extends BaseFragment
{
    private FragmentMessageDetailBinding binding;

    /**
     * Set by newInstance, or rebuilt from the JSON in the arguments when null.
     */
    Notification message;

    /**
     * The notification is held in a field and, as JSON, in the arguments, from which onCreateView
     * takes it back after the system recreates the fragment.
     */
    public static MessageDetailFragment newInstance(int instanceNumber, Notification notification)
    {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instanceNumber);
        args.putString("message", new Gson().toJson(notification));
        MessageDetailFragment fragment = new MessageDetailFragment();
        fragment.setArguments(args);
        fragment.setMessage(notification);
        return fragment;
    }

    public void setMessage(Notification message) {
        this.message = message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FragmentMessageDetailBinding.inflate(inflater, container, false);
        if (message == null)
            message = new Gson().fromJson(requireArguments().getString("message"), Notification.class);

        // Pushes the toolbar below the status bar.
        int size = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0, size, 0, 0);
        binding.toolbar.setLayoutParams(params);

        binding.backButton.setOnClickListener(view ->
        {
            ((BottomTabsActivity)requireActivity()).onBackPressed();
        });

        // Picasso loads the image asynchronously into the view.
        Picasso.get().load(message.getImage_url()).into(binding.imgNotification);
        binding.titleMessage.setText(message.getTitle());
        // Tags that Html.fromHtml does not handle itself are passed to HtmlTagHandler;
        // LinkMovementMethod makes the links tappable, and they are coloured orange.
        binding.text.setText(Html.fromHtml(message.getText(), null, new HtmlTagHandler()));
        binding.text.setMovementMethod(LinkMovementMethod.getInstance());
        binding.text.setLinkTextColor(Utils.getColor(R.color.orange));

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
        // Releases the view binding, which must not be used after this.
        binding = null;
    }
}
