/*
 * Home screen fragment. It inflates the home layout, registers itself as click listener on the
 * setup button and the shortcut buttons, and in onClick routes each click by view id to an
 * activity, the help link or the externally set actionListener. The setup button is enabled only
 * while pro is not unlocked, checked at view creation and on every resume; on resume the setup
 * tile's image and text also switch to premium versions. After activity creation, a CardRenderer
 * from the BottomNavSlot view model may fill the card slot.
 */
package app.settings.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.launch.AppLauncher;
import app.main.BottomNavSlot;
import app.support.Prefs;
import app.support.SupportUtils;
import app.ui.card.CardRenderer;

import com.dalvivik.android.datacounter.DrawableIds;
import com.dalvivik.android.datacounter.LayoutIds;
import com.dalvivik.android.datacounter.StringResources;
import com.dalvivik.android.datacounter.ViewIds;
import com.dalvivik.android.datacounter.activity.HelpActivity;
import com.dalvivik.android.datacounter.activity.SpeedMeterActivity;
import com.dalvivik.android.datacounter.legacy.activity.AboutActivity;
import com.dalvivik.android.datacounter.legacy.activity.FeedbackActivity;
import com.dalvivik.android.datacounter.legacy.activity.SettingsActivity;
import com.dalvivik.android.datacounter.legacy.activity.SpeedTestActivity;

public class HomeFragment extends ListenerFragmentBase implements View.OnClickListener {
    /**
     * Assigned from outside this class; while null, clicks on the setup button do nothing.
     */
    public ActionListener actionListener;
    /**
     * Setup button stored in onCreateView; refreshButtonEnabled dereferences it, so it must be set
     * before that runs.
     */
    private View actionButton;

    private void openLink() {
        // getContext can return null when the fragment has no base context; the link is then
        // silently skipped.
        Context context = getContext();
        if (context != null) {
            AppLauncher.openUrl(context, getString(StringResources.helpUrl), null);
        }
    }

    private void refreshButtonEnabled() {
        // requireContext throws IllegalStateException when there is no context, so this must only
        // run while the fragment is attached.
        this.actionButton.setEnabled(!SupportUtils.isProUnlocked(requireContext()));
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The provider is scoped to this fragment, so BottomNavSlot uses this fragment's store and
        // the default factory from the base class.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        CardRenderer cardRenderer = viewModelProvider.get(BottomNavSlot.class).getCardRenderer();
        // Rendering happens only when a renderer exists and the cardSlot view is a ViewGroup;
        // otherwise the slot is left as inflated.
        if (cardRenderer != null) {
            View findViewById = getView().findViewById(ViewIds.cardSlot);
            if (findViewById instanceof ViewGroup) {
                cardRenderer.render(getActivity(), (ViewGroup) findViewById);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the framework attaches the view this method returns.
        View inflate = layoutInflater.inflate(LayoutIds.home_fragment, viewGroup, false);
        View findViewById = inflate.findViewById(ViewIds.setupFab);
        this.actionButton = findViewById;
        findViewById.setOnClickListener(this);
        refreshButtonEnabled();
        inflate.findViewById(ViewIds.speedMeterBtn).setOnClickListener(this);
        // The speed test button keeps its layout visibility unless the preference is false. Only
        // then is it shown and given a listener.
        if (!Prefs.getBoolean(inflate.getContext(), "hide_speed_test", false)) {
            // An absent hide_speed_test key reads as false, so by default the button is shown.
            View speedTestButton = inflate.findViewById(ViewIds.internetSpeedTestBtn);
            speedTestButton.setVisibility(View.VISIBLE);
            speedTestButton.setOnClickListener(this);
        }
        inflate.findViewById(ViewIds.settingsBtn).setOnClickListener(this);
        inflate.findViewById(ViewIds.feedbackBtn).setOnClickListener(this);
        inflate.findViewById(ViewIds.linkBtn).setOnClickListener(this);
        inflate.findViewById(ViewIds.faqBtn).setOnClickListener(this);
        inflate.findViewById(ViewIds.aboutBtn).setOnClickListener(this);
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        View view = getView();
        // Rechecked on every resume, so an unlock that happened while the fragment was in the
        // background takes effect.
        refreshButtonEnabled();
        if (view != null && SupportUtils.isProUnlocked(getContext())) {
            ((ImageView) view.findViewById(ViewIds.setupUpImg)).setImageResource(DrawableIds.ic_graphic_upgrade);
            ((TextView) view.findViewById(ViewIds.setupUpTxt)).setText(StringResources.data_plan_premium_text);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // An id that matches no branch falls through and the click is ignored.
        int id = view.getId();
        if (id == ViewIds.setupFab) {
            ActionListener listener = this.actionListener;
            if (listener != null) {
                listener.onAction();
            }
        } else if (id == ViewIds.speedMeterBtn) {
            SpeedMeterActivity.startActivityFrom(getActivity());
        } else if (id == ViewIds.internetSpeedTestBtn) {
            SpeedTestActivity.start(getActivity());
        } else if (id == ViewIds.settingsBtn) {
            SettingsActivity.start(getActivity());
        } else if (id == ViewIds.feedbackBtn) {
            FeedbackActivity.Companion.startFeedbackActivity(getActivity());
        } else if (id == ViewIds.linkBtn) {
            openLink();
        } else if (id == ViewIds.faqBtn) {
            HelpActivity.start(getActivity());
        } else if (id == ViewIds.aboutBtn) {
            AboutActivity.start(getActivity());
        }
    }
}
