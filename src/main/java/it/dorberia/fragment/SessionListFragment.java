/*
 * Shows the user's active login sessions and lets them delete one session, or all but the current
 * one, on the server. onCreateView requests the list with the stored token. The fragment is the
 * Retrofit callback for all three requests, so onResponse tells the replies apart by the action
 * string each one carries. A successful fetch builds the adapter, and a successful delete edits
 * sessionList in place and refreshes the adapter. Between the confirm dialog and the server's
 * reply, the tapped row's index is kept in sessionPosition, and textVisible tracks the toolbar
 * title's fade state across scroll events.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.orhanobut.logger.Logger;

import it.dorberia.R;
import it.dorberia.adapter.SessionAdapter;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentSessionListBinding;
import it.dorberia.model.Session;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionListFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    /**
     * Valid only between onCreateView and onDestroyView, where it is set to null; the fade-out
     * listener checks it because that listener's end runs 300 ms after it starts.
     */
    private FragmentSessionListBinding binding;

    /**
     * Built only when the fetch returns a non-empty list; otherwise it stays null, and in that
     * case the delete-all button is hidden too.
     */
    SessionAdapter sessionAdapter;
    /**
     * The list from the last fetch; a delete reply removes one item from it by index or empties
     * it.
     */
    List<Session> sessionList;

    /**
     * Index of the row whose delete was confirmed, read in onResponse to remove that same row once
     * the server confirms.
     */
    int sessionPosition;

    /**
     * Becomes true when a fade-in starts and false when a fade-out starts; it gates both scroll
     * branches so that the many scroll events during one 300 ms fade do not start it again.
     */
    boolean textVisible = false;

    /**
     * Stores the instance number under "argsInstance" in the arguments Bundle.
     */
    public static SessionListFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        SessionListFragment fragment = new SessionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSessionListBinding.inflate(inflater, container, false);

        // Gives the toolbar a top margin equal to the status bar height so it sits below the bar;
        // for example, a 24 px bar gives margins (0, 24, 0, 0). The cast requires the toolbar's
        // parent to be a RelativeLayout.
        int statusBarHeight = Utils.getStatusBarHeight();
        ViewGroup.MarginLayoutParams mlp = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        mlp.setMargins(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(mlp);

        // The reply arrives in onResponse with action "get-active-sessions".
        RestClient.getInstance().getActiveSessions(this, DataManager.getInstance().getToken());

        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Past 200 px of scroll the title fades in; at exactly 200 neither branch runs, so
                // the current state is kept.
                if(scrollY > 200 && !textVisible){
                    YoYo.with(Techniques.FadeIn)
                            .duration(300)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // Made visible as the fade starts so the fade can be seen; the
                                    // flag is set here, not when the animation is scheduled.
                                    binding.textToolbar.setVisibility(View.VISIBLE);
                                    textVisible = true;
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {

                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            })
                            .playOn(binding.textToolbar);
                }
                // Below 200 px the title fades out; textVisible drops as the fade starts, so
                // scrolling back past 200 can fade it in again at once.
                if(scrollY < 200 && textVisible) {
                    YoYo.with(Techniques.FadeOut)
                            .duration(300)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    textVisible = false;
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The view is hidden only at the end of the 300 ms fade, and
                                    // by then the view may be destroyed and binding set to null.
                                    if (binding != null) {
                                        binding.textToolbar.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            })
                            .playOn(binding.textToolbar);
                }
            }
        });

        binding.backButton.setOnClickListener(v -> {
            requireActivity().onBackPressed();
        });

        // Asks for confirmation first; only the positive button sends the delete-all request.
        binding.buttonDeleteAll.setOnClickListener(view -> {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
            builder.title("Cancella tutte le sessioni");
            builder.content("Sei sicuro di voler cancellare tutte le sessioni ad eccezione di quella corrente?");
            builder.positiveText("OK");
            builder.negativeText("ANNULLA");
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    deleteAllSessions();
                }
            });
            builder.build();
            builder.show();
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
     * Wraps the fetched list in an adapter whose row click opens a confirm dialog. The row's
     * position is stored only when the user confirms, just before the request, so a cancelled
     * dialog leaves sessionPosition as it was.
     */
    public void setAdapter(List<Session> list) {
        sessionAdapter = new SessionAdapter(list, new SessionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Session session, int position) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                builder.title("Cancella la sessione");
                builder.content("Sei sicuro di voler cancellare la sessione selezionata?");
                builder.positiveText("OK");
                builder.negativeText("ANNULLA");
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Must be set before the request is sent, because onResponse reads it to
                        // find the row to remove.
                        sessionPosition = position;
                        deleteSession(session);
                    }
                });
                builder.build();
                builder.show();
            }
        });
        binding.recycler.setAdapter(sessionAdapter);
    }

    /**
     * The session to end is named by its token_id, while the stored token authorizes the call.
     */
    public void deleteSession(Session session) {
        RestClient.getInstance().deleteActiveSession(this, DataManager.getInstance().getToken(), session.getToken_id());
    }

    public void deleteAllSessions() {
        RestClient.getInstance().deleteAllActiveSessions(this, DataManager.getInstance().getToken());
    }

    /**
     * Code 0 with data is the fetch reply; code 0 without data is a delete reply, told apart by
     * action. Code 1 shows the server's description, unless the description is "ERROR", which gets
     * a localized message. Any other code gets a generic error. An exception thrown here, for
     * example from a null body, is logged and not rethrown.
     */
    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try {
            response.code();
            DorbeRiaResponse dorbeRiaResponse = response.body();
            Logger.json(dorbeRiaResponse.toJson());
            switch (dorbeRiaResponse.code) {
                case 0:
                    if (dorbeRiaResponse.getData() != null) {
                        if(dorbeRiaResponse.getAction().equals("get-active-sessions")) {
                            sessionList = dorbeRiaResponse.getData().getActive_sessions();
                            if (sessionList != null && !sessionList.isEmpty()) {
                                // For example, a fetch that returns 3 sessions builds the adapter,
                                // while 0 sessions or a null list shows the empty message and
                                // hides delete-all.
                                setAdapter(dorbeRiaResponse.getData().getActive_sessions());
                            }else {
                                binding.textEmptyList.setVisibility(View.VISIBLE);
                                binding.buttonDeleteAll.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        if(dorbeRiaResponse.getAction().equals("delete-active-session")) {
                            Utils.showMessageDialog("Cancellazione riuscita", "La sessione selezionata è stata cancellata con successo");
                            // Removes by the index saved at confirmation; for example, deleting
                            // row 1 of [a, b, c] leaves [a, c].
                            sessionList.remove(sessionPosition);
                            sessionAdapter.notifyDataSetChanged();
                            if (sessionList.isEmpty()) {
                                binding.textEmptyList.setVisibility(View.VISIBLE);
                                binding.buttonDeleteAll.setVisibility(View.GONE);
                            }
                        }else if (dorbeRiaResponse.getAction().equals("delete-all-active-sessions")) {
                            Utils.showMessageDialog("Cancellazione riuscita", "Le sessioni sono state cancellate con successo");
                            // Removing the list from itself empties it, with the same effect as
                            // clear().
                            sessionList.removeAll(sessionList);
                            sessionAdapter.notifyDataSetChanged();
                            binding.textEmptyList.setVisibility(View.VISIBLE);
                            binding.buttonDeleteAll.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 1:
                    if (dorbeRiaResponse.getDescription().equals("ERROR")) {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    } else {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), dorbeRiaResponse.getDescription());
                    }
                    break;
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
                    break;
            }
        }catch (Exception e) {
            Logger.e(e, "errore");
        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        // On a network or parsing failure the error is logged, then a communication error dialog
        // is shown.
        Logger.v(t.getMessage(), "failure");
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
