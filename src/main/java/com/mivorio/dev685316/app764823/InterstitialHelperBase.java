/*
 * Base for interstitial ad helpers: subclasses load ads and report readiness, while showAd decides
 * when to run a caller's action based on getAdState, either before the ad, right after showing it,
 * or when it is skipped or completed. The action waits in one pending slot and runs at most once,
 * since running it clears the slot. Static fields hold audio playback state that
 * AudioServiceReceiver updates.
 */
package com.mivorio.dev685316.app764823;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static Context appContext;
    static boolean audioPaused;
    static AudioServiceReceiver audioReceiver;
    static AudioItem currentAudioItem;
    boolean enabled = true;
    /**
     * Replaced on every showAd call; an action never run stays here until the next call overwrites
     * it.
     */
    private Runnable pendingAction;

    protected abstract boolean canShowAd(Activity activity);

    protected abstract int getAdState();

    protected abstract boolean isAdLoaded();

    protected abstract boolean isAdReady();

    protected abstract void loadAd();

    protected void onAdClosed() {
    }

    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    /**
     * Only AFTER_ANY runs the action on a skip; under AFTER_COMPLETE a skipped ad leaves it
     * pending.
     */
    protected final void onAdSkipped() {
        if (getAdState() == ActionTiming.AFTER_ANY) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    protected final void onAdCompleted() {
        if (getAdState() == ActionTiming.AFTER_COMPLETE || getAdState() == ActionTiming.AFTER_ANY) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    /**
     * Returns whether an ad is ready, without showing one itself. For example, under
     * AFTER_COMPLETE with no ad ready, the action runs now and false is returned; with an ad
     * ready, it waits for onAdCompleted.
     */
    public final boolean showAd(Runnable action) {
        boolean isReady = false;
        this.pendingAction = action;
        if (getAdState() == ActionTiming.BEFORE_AD) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        if (isAdReady()) {
            isReady = true;
        }
        if (!isReady || getAdState() == ActionTiming.AFTER_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        return isReady;
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String stateString = intent.getStringExtra("");
                // The state extra must name a PlaybackStates.State constant; valueOf throws on null
                // or any other name.
                switch (PlaybackStates.State.valueOf(stateString)) {
                    case Paused:
                        // Stores the broadcast's item and clears the flag only when a pause was
                        // expected; other states are ignored.
                        if (InterstitialHelperBase.audioPaused) {
                            InterstitialHelperBase.currentAudioItem = intent.getParcelableExtra("");
                            InterstitialHelperBase.audioPaused = false;
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
