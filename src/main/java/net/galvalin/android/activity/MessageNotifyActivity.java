/*
 * Loads the user's push settings, shows them on ten switches and writes them back when the screen
 * pauses. onCreate ties each switch to an int flag and requests the stored settings. onResponse
 * copies a successful reply into the flags, sets each switch from its flag and marks the settings
 * loaded. Switch changes only edit the flags, and onPause sends all ten flags in one
 * updateUserAppSetting call.
 */
package net.galvalin.android.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.MessagePush;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.togglebutton.ToggleButton;

/**
 * Edits push settings. Each flag is 1 for on and 0 for off, loaded into the toggles and saved back
 * in full on every pause once the load has succeeded.
 */
public class MessageNotifyActivity extends MaiBoActivity {
    /**
     * One switch per push setting. Each has its own flag field below, written by its listener and
     * read back in onResponse.
     */
    ToggleButton receiverToggle;
    ToggleButton noDisturbToggle;
    ToggleButton soundToggle;
    ToggleButton vibrateToggle;
    ToggleButton vipDynamicToggle;
    ToggleButton lwbDynamicToggle;
    ToggleButton expressDynamicToggle;
    ToggleButton portfolioAdjustToggle;
    ToggleButton stkWeiboToggle;
    ToggleButton stkLongWeiboToggle;


    /**
     * Rows hidden while receiving is off. In this class, only the receiver toggle's listener
     * changes their visibility.
     */
    LinearLayout noDisturbLayout;
    LinearLayout soundLayout;
    LinearLayout vibrateLayout;
    LinearLayout dynamicLayout;
    LinearLayout lwbDynamicLayout;
    LinearLayout portfolioAdjustLayout;
    LinearLayout portfolioEarnLayout;
    LinearLayout stkWeiboLayout;
    LinearLayout stkLongWeiboLayout;
    TextView hostDynamicText;
    TextView stkDynamicText;

    /**
     * These defaults hold until loaded settings arrive. If the load never succeeds, onPause saves
     * nothing.
     */
    int nightFlag = 1;
    int offlineMsgFlag = 1;
    int voiceFlag = 1;
    int shockFlag = 1;
    int vipFlag = 1;
    int lwbFlag = 1;
    int portfolioAdjustFlag = 1;
    int stkWeiboFlag = 0;
    int stkLongWeiboFlag = 0;
    int expressFlag = 0;
    /**
     * Becomes true in onResponse once a reply passes isOk and is never reset, so every later pause
     * saves.
     */
    private boolean settingsLoaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.message_notify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setTitle(R.string.message_notify);

        // Turning receiving off hides the nine dependent rows and two text views but leaves their
        // flags unchanged, and onPause still sends them.
        receiverToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggleChanged(boolean on) {
                offlineMsgFlag = (on ? 1 : 0);
                ViewUtil.setVisible(noDisturbLayout,on);
                ViewUtil.setVisible(soundLayout, on);
                ViewUtil.setVisible(vibrateLayout, on);
                ViewUtil.setVisible(dynamicLayout, on);
                ViewUtil.setVisible(lwbDynamicLayout, on);
                ViewUtil.setVisible(portfolioAdjustLayout, on);
                ViewUtil.setVisible(hostDynamicText, on);
                ViewUtil.setVisible(stkDynamicText, on);
                ViewUtil.setVisible(portfolioEarnLayout, on);
                ViewUtil.setVisible(stkWeiboLayout, on);
                ViewUtil.setVisible(stkLongWeiboLayout, on);
            }
        });


        // Each listener from here on just records its switch as 1 or 0; nothing is sent until
        // onPause.
        noDisturbToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggleChanged(boolean on) {
                nightFlag = (on ? 1 : 0);
            }
        });
        soundToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggleChanged(boolean on) {
                voiceFlag = (on ? 1 : 0);
            }
        });
        vibrateToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggleChanged(boolean on) {
                shockFlag = (on ? 1 : 0);
            }
        });
        vipDynamicToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggleChanged(boolean on) {
                vipFlag = (on ? 1 : 0);
            }
        });
        lwbDynamicToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggleChanged(boolean on) {
                lwbFlag = (on ? 1 : 0);
            }
        });
        portfolioAdjustToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggleChanged(boolean on) {
                portfolioAdjustFlag = (on ? 1 : 0);
            }
        });
        stkWeiboToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggleChanged(boolean on) {
                stkWeiboFlag = (on ? 1 : 0);
            }
        });

        // Bound to the portfolio-earn switch id, so this flag follows the switch in
        // portfolioEarnLayout.
        expressDynamicToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggleChanged(boolean on) {
                expressFlag = (on ? 1 : 0);
            }
        });
        stkLongWeiboToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggleChanged(boolean on) {
                stkLongWeiboFlag = (on ? 1 : 0);
            }
        });
        // The load uses the inherited responseHandler, while the save in onPause uses
        // settingsHandler.
        MaiboAPI.getUserAppSetting(responseHandler);
    }


    /**
     * Handles the save request sent from onPause and only passes the reply on to the base class.
     */
    private AsyncHttpResponseHandler settingsHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (!settingsLoaded) return;
        // The arguments are positional ints in this exact order, which differs from the field
        // order: express comes before portfolioAdjust and nightFlag is eighth. Swapping two still
        // compiles and saves values to the wrong settings.
        MaiboAPI.updateUserAppSetting( offlineMsgFlag, voiceFlag, shockFlag, vipFlag, lwbFlag, expressFlag, portfolioAdjustFlag, nightFlag,
                stkWeiboFlag, stkLongWeiboFlag, settingsHandler);
    }

    /**
     * Left empty, so this screen adds nothing when loading starts or stops.
     */
    @Override
    public void startLoad() {

    }

    @Override
    public void stopLoad() {

    }

    @Override
    public void onResponse(String content) {
        super.onResponse(content);
        // A reply that fails isOk changes no flag or switch and leaves saving off.
        MessagePush mp = MessagePush.parse(content);
        if (mp.isOk()) {
            settingsLoaded = true;
            // All flags are filled before any switch is set; each switch then reads only its own
            // flag.
            nightFlag = mp.getNight();
            offlineMsgFlag = mp.getOfflineMsg();
            voiceFlag = mp.getVoice();
            shockFlag = mp.getShock();
            portfolioAdjustFlag = mp.getPortfolioAdjust();
            vipFlag = mp.getVipFlag();
            lwbFlag = mp.getLwbFlag();
            stkLongWeiboFlag = mp.getStkLongWeibo();
            stkWeiboFlag = mp.getStkWeibo();
            expressFlag = mp.getExpress();

            // A switch is on only for exactly 1; any other value, such as 0 or 2, shows it off.
            if (offlineMsgFlag == 1) receiverToggle.setToggleOn();
            else receiverToggle.setToggleOff();

            if (nightFlag == 1) noDisturbToggle.setToggleOn();
            else noDisturbToggle.setToggleOff();

            if (voiceFlag == 1) soundToggle.setToggleOn();
            else soundToggle.setToggleOff();

            if (shockFlag == 1) vibrateToggle.setToggleOn();
            else vibrateToggle.setToggleOff();

            if (vipFlag == 1) vipDynamicToggle.setToggleOn();
            else vipDynamicToggle.setToggleOff();

            if (lwbFlag == 1) lwbDynamicToggle.setToggleOn();
            else lwbDynamicToggle.setToggleOff();

            if (portfolioAdjustFlag == 1) portfolioAdjustToggle.setToggleOn();
            else portfolioAdjustToggle.setToggleOff();

            if (expressFlag == 1) expressDynamicToggle.setToggleOn();
            else expressDynamicToggle.setToggleOff();

            if (stkWeiboFlag == 1) stkWeiboToggle.setToggleOn();
            else stkWeiboToggle.setToggleOff();

            if (stkLongWeiboFlag == 1) stkLongWeiboToggle.setToggleOn();
            else stkLongWeiboToggle.setToggleOff();
        }
    }
}
