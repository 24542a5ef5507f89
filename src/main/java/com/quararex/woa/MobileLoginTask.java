/*
 * Runs a mobile login as a background task. doInBackground checks SdkState, then doLogin tries, in
 * order, a stored account, a saved-state login, or an SMS flow that sends a uuid and polls
 * loginByUuid while it returns a pending code. Every path reports to callBack through mainHandler,
 * either directly or through notifyResult, which on success first exchanges the uuid for a ticket.
 * Report records are stored in fields during the background work, then saved in a fixed order and
 * uploaded in onPostExecute.
 */
package com.quararex.woa;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.MobileLoginCallBack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MobileLoginTask extends BaseAsyncTask {
    private Context context;
    MobileLoginCallBack callBack;
    private boolean needConfirm;
    private String extraInfo;
    private Handler mainHandler;

    private boolean isRetry;

    /**
     * Each record stays null unless its step ran, and saveRecord skips nulls, so only the steps
     * that were reached get stored.
     */
    private ReportRecord taskRecord = null, sessionRecord = null,
            timingRecord = null, ticketRecord = null, errorRecord = null,
            smsRecord = null, smsResultRecord = null, loginRecord = null,
            retryRecord = null, extraRecord = null,
            fallbackRecord = null, finalRecord = null, endRecord = null;

    /**
     * Returns 0 or an error code, and every return path has already posted a callback, either
     * directly or through notifyResult.
     */
    private int doLogin() {
        String tokenid = LoginPrefs.getTokenId(context);
        AccountInfo ai = LoginPrefs.getAccountInfo(context);

        // Fast path: a stored account is used when no confirmation is asked for, or when a token
        // id also exists. Stage 15 is kept; any other stage becomes 33.
        if ((ai != null) && (!needConfirm || StringUtils.isNotBlank(tokenid))) {
            if (VarControlTools.loginStage != 15)
                VarControlTools.loginStage = 33;
            String account = ai.getAccount();
            final TimingAgent ta = TimingAgent.newInstance().start();
            LoginResult lar = LoginApi.loginByAccount(context, account, extraInfo);
            ta.stop();

            // The message counts as the account name only on success; on failure both the callback
            // and the record get null.
            String subCode = lar.code == 0 ? lar.message : null;
            ticketRecord = new ReportRecord(context, 33,
                    "120", ta.getStartTime(), lar.code, ta.getCost(),
                    1, StringUtils.truncate(subCode));

            final int code = lar.code;
            final String accountName = subCode;
            SdkState.release();

            mainHandler.post(new Runnable() {
                public void run() {
                    callBack.onMobileLoginCallBack(code, OpenAPI.getMessage(code), accountName);
                }
            });
            // Cost is the time elapsed since VarControlTools.lastActiveTime, recorded as a
            // "0"-step record; no record is made while the stage is 15.
            if (VarControlTools.loginStage != 15) {
                long cost = new Date().getTime() - VarControlTools.lastActiveTime.getTime();
                timingRecord = new ReportRecord(context, 33, "0",
                        VarControlTools.lastActiveTime.getTime(), code, cost, 1,
                        StringUtils.truncate(subCode));
            }

            return 0;
        }

        // Here either no account is stored or confirmation was asked for, so a blank token ends
        // the attempt, and the steps below always run with a non-blank token id.
        if (StringUtils.isBlank(tokenid)) {
            notifyResult(context, -10801004, null, null);
            return -10801004;
        }

        // Polls every 100 ms for up to 20 s while the config is loading and the save flag is not
        // "1". Because the catch sits outside the loop, an interrupt ends the wait early and
        // without an error.
        long beforeSleepReady = System.currentTimeMillis();
        try {
            //最多等待20s
            while (System.currentTimeMillis() - beforeSleepReady < 20000
                    && !"1".equals(LoginPrefs.getSaveFlag(context))
                    && VarControlTools.isLoadingConfig()) {
                Logger.debug("MobileLoginTask", "VarControlTools.getLoadConfStatus() " + VarControlTools.getStatusCode());
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
        }
        Logger.debug("MobileLoginTask", "VarControlTools.getLoadConfStatus() " + VarControlTools.getStatusCode());
        // With confirmation, a save flag of "1" logs in from the saved state. Otherwise the config
        // status must have reached 100, or the attempt fails with -10801018.
        if (needConfirm) {

            if ("1".equals(LoginPrefs.getSaveFlag(context))) {
                VarControlTools.loginStage = 39;
                final TimingAgent timingagent = TimingAgent.newInstance().start();
                LoginResult lr = LoginApi.loginBySavedState(context);
                timingagent.stop();
                String subCode = lr.code == 0 ? lr.message : null;
                Logger.debug("MobileLoginTask", "sessionId: " + (subCode == null ? null : "***"));
                sessionRecord = new ReportRecord(context, 39,
                        "120", timingagent.getStartTime(), lr.code,
                        timingagent.getCost(), 1, StringUtils.truncate(subCode));

                final int code = lr.code;
                final String uin = subCode;
                SdkState.release();
                mainHandler.post(new Runnable() {
                    public void run() {
                        callBack.onMobileLoginCallBack(code, OpenAPI.getMessage(code), uin);
                    }
                });

                long cost = new Date().getTime() - VarControlTools.lastActiveTime.getTime();
                timingRecord = new ReportRecord(context, 39,
                        "0", VarControlTools.lastActiveTime.getTime(),
                        code, cost, 1, StringUtils.truncate(subCode));

                return 0;
            }

            if (VarControlTools.getStatusCode() != 100) {
                notifyResult(context, -10801018, null, null);
                return -10801018;
            }
        }

        // Network checks run in order: any network (-10801013), a direct connection (-10801014),
        // then mobile or Wi-Fi, which falls to -10801016 at the end.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            notifyResult(context, -10801013, null, null);
            return -10801013;
        }
        if (!NetworkUtils.isDirectConnection(context)) {
            notifyResult(context, -10801014, null, null);
            return -10801014;
        }

        if (NetworkUtils.isMobileConnected(context) || NetworkUtils.isWifiConnected(context)) {
            boolean isForceSms = LoginPrefs.isForceSms(context);
            String uuid = LoginPrefs.getUuid(context);
            int smscode = -10801001;

            Logger.info("MobileLoginTask", "uuid=" + (uuid == null ? null : "***"));
            // A stored uuid is tried once only when SMS is forced. A pending result discards it,
            // so the block below creates a new uuid and sends a new SMS. Without forcing, the
            // stored uuid goes straight to polling and smscode stays -10801001.
            if (StringUtils.isNotBlank(uuid) && isForceSms) {
                smscode = LoginApi.loginByUuid(context, uuid, "", "").code;
                Logger.info("MobileLoginTask", "code=" + smscode);
                if (ErrorCodes.PENDING_CODES.contains(smscode)) {
                    uuid = null;
                    LoginPrefs.clearUuid(context);
                }
            }

            if (StringUtils.isBlank(uuid)) {
                final TimingAgent ta = TimingAgent.newInstance().start();
                // 获取UUID

                CachedAccount ca = null;
                // A cached account's uuid is reused only when the config status is 100; otherwise
                // a new one is created.
                if (VarControlTools.getStatusCode() == 100) {
                    ca = LoginPrefs.getCachedAccount();
                }

                if (ca != null && StringUtils.isNotBlank(ca.getUuid())) {
                    uuid = ca.getUuid();
                } else {
                    uuid = UuidProvider.create(context);
                }
                ta.stop();
                if (VarControlTools.loginStage != 15)
                    VarControlTools.loginStage = 30;
                smsRecord = ReportRecord.create(context, "110",
                        ta.getStartTime(), ta.getCost(), uuid);

                String text = LoginApi.buildSmsContent(context, uuid);
                final TimingAgent tas = TimingAgent.newInstance().start();
                smscode = LoginApi.sendSms(context, text);
                tas.stop();

                // A send result of 100 is turned into 0 for success. Any other code ends the flow
                // through notifyResult, and the uuid is saved only after a successful send.
                if (smscode == 100) {
                    smscode = 0;
                    smsResultRecord = new ReportRecord(context,
                            "121", tas.getStartTime(), 0,
                            tas.getCost());
                } else {
                    smsResultRecord = new ReportRecord(context,
                            "120", tas.getStartTime(), smscode,
                            tas.getCost());
                }
                if (smscode != 0) {
                    notifyResult(context, smscode, null, null);
                    return smscode;
                } else {
                    LoginPrefs.saveUuid(context, uuid);
                }
                LoginPrefs.saveStatus(context, 6, uuid);
                Logger.error("MobileLoginTask", "发送短信成功, 短信内容: " + (text == null ? null : "***"));
            }

            // When isCallBackBeforeLogin is set, the caller is notified with smscode before
            // polling and not again afterwards; otherwise it is notified once, with the final
            // code.
            boolean needSaveAfterCallBack = LoginPrefs.isCallBackBeforeLogin(context);
            if (needSaveAfterCallBack) {
                notifyResult(context, smscode, uuid, null);
            }

            int code = -10801001;
            // 开始调登录流程
            final TimingAgent timingagent = TimingAgent.newInstance().start();
            long start = System.currentTimeMillis();
            Logger.info("MobileLoginTask", "准备登录");
            // retryTimes starts at 1 and rises before each further call, so it ends equal to the
            // number of loginByUuid calls.
            int retryTimes = 1;
            // The timeout is measured from start, which includes the initial delay. For example,
            // with a timeout of 10000, an interval of 2000 and a delay of 3000, calls run at about
            // 3, 5, 7, 9 and 11 s; after the fifth call, 11 s exceeds 10 s and the loop stops with
            // retryTimes 5.
            long timeout = RetryConfig.getTimeout(context);
            long number = RetryConfig.getRetryInterval(context);
            long sleepBase = RetryConfig.getInitialDelay(context);
            List<Long> totalCostList = new ArrayList<Long>(0);
            long costtime = System.currentTimeMillis();
            try {
                Thread.sleep(sleepBase);
            } catch (InterruptedException e) {
            }
            long current = System.currentTimeMillis();
            String hashcode = "";
            String hashmsg = "";
            //直到成功跳出
            while (code != 0) {
                //更新开始时间
                long onceTime = System.currentTimeMillis();
                LoginResult lar = LoginApi.loginByUuid(context, uuid, "", "");
                //统计
                totalCostList.add(System.currentTimeMillis() - onceTime);
                // hashcode collects each attempt's message with a trailing comma for the report.
                // hashmsg keeps the latest description, or the fixed timeout text, and becomes the
                // callback message.
                hashcode += (lar.message + ",");
                code = lar.code;
                hashmsg = lar.description;
                // The loop exits on success, on any code outside PENDING_CODES, or on timeout;
                // only pending codes are retried.
                if (code != 0
                        && ErrorCodes.PENDING_CODES.contains(lar.code)) {
                    if ((System.currentTimeMillis() - start) <= timeout) {
                        try {
                            Thread.sleep(number);
                        } catch (InterruptedException e) {
                        }
                        retryTimes++;
                    } else {
                        LoginPrefs.setTimeoutState(context, LoginPrefs.getTimeoutState(context));
                        hashmsg = "超时";
                        break;
                    }
                } else
                    break;

            }
            timingagent.stop();
            // The loop's attempt count and its combined messages, shortened by truncate, go into
            // the "150" record.
            loginRecord = new ReportRecord(context, "150",
                    timingagent.getStartTime(), code, timingagent.getCost(), retryTimes,
                    StringUtils.truncate(hashcode));
            if (!needSaveAfterCallBack)
                notifyResult(context, code, uuid, hashmsg);
            return code;

        } else {
            notifyResult(context, -10801016, null, null);
            return -10801016;
        }

    }

    /**
     * While the stage is 15, the step gets "03" appended for stage-30 records and "05" for the
     * rest before refresh. For example, errorRecord's "0" becomes "003" and retryRecord's "0"
     * becomes "005".
     */
    private void saveRecord(ReportRecord record) {
        if (record != null) {
            if (record != null
                    && VarControlTools.loginStage == 15) {
                if (record.getStage() == 30) {
                    record.setStep(record.getStep() + "03");
                } else {
                    record.setStep(record.getStep() + "05");
                }
                record.refresh();
            }
            RecordStore.save(context, record);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast expects the Integer that doInBackground returns.
        Integer code = (Integer) result;
        super.onPostExecute(code);
        SdkState.release();
        Logger.info("MobileLoginTask", "mobilelogin onPostExecute code " + code);

        // Records are stored in this fixed order, and one upload call follows once all of them are
        // saved.
        saveRecord(taskRecord);
        saveRecord(sessionRecord);
        saveRecord(timingRecord);
        saveRecord(ticketRecord);
        saveRecord(errorRecord);
        saveRecord(smsRecord);
        saveRecord(smsResultRecord);
        saveRecord(loginRecord);
        saveRecord(retryRecord);
        saveRecord(extraRecord);
        saveRecord(fallbackRecord);
        saveRecord(finalRecord);
        saveRecord(endRecord);
        RecordStore.upload(context, null);
    }

    @Override
    protected Object doInBackground(Object[] arg0) {
        Logger.info("MobileLoginTask", "doInBackground");
        int code;
        // If the SDK is not ready, the attempt fails with -10801019 and LoginFlags is left
        // unchanged.
        if (!SdkState.isReady()) {
            notifyResult(context, -10801019, null, null);
            code = -10801019;
        } else {
            // LoginFlags records only whether doLogin returned 0.
            code = doLogin();
            if (code != 0) {
                LoginFlags.markFailed();
            } else {
                LoginFlags.markSucceeded();
            }
        }
        return Integer.valueOf(code);
    }

    /**
     * isSave becomes needConfirm. extraInfo starts as null, so string concatenation in
     * notifyResult appends the text "null" after the "|".
     */
    public MobileLoginTask(Context context, MobileLoginCallBack callback,
                           boolean isSave) {
        Logger.info("MobileLoginTask", "public MobileLoginTask");
        this.context = context;
        this.callBack = callback;
        this.needConfirm = isSave;
        this.extraInfo = null;
        // Bound to the main looper, so every callBack call runs on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * On code 0 it requests a ticket for uin joined with extraInfo, posts the ticket's code, and,
     * if the ticket succeeds, its message as the account name; the msg argument is unused in that
     * branch. On any other code it posts msg, or the looked-up text when msg is blank, with a null
     * name.
     */
    private void notifyResult(Context context, int code, String uin,
                              String msg) {
        if (StringUtils.isBlank(msg)) {
            msg = OpenAPI.getMessage(code);
        }
        SdkState.release();
        String accountName = null;
        if (code == 0) {
            LoginResult lr = LoginApi.requestTicket(context, uin + "|" + extraInfo);
            final int c = lr.code;
            final String m = OpenAPI.getMessage(c);
            if (c == 0) {
                accountName = lr.message;
            }
            final String aName = accountName;

            mainHandler.post(new Runnable() {
                public void run() {
                    callBack.onMobileLoginCallBack(c, m, aName);
                }
            });
        } else {
            final int lastCode = code;
            final String lastMsg = msg;
            mainHandler.post(new Runnable() {
                public void run() {
                    callBack.onMobileLoginCallBack(lastCode, lastMsg, null);
                }
            });
        }

        // Unless the stage is 15, a "0"-step record is kept: retryRecord when isRetry is set,
        // errorRecord otherwise.
        if (VarControlTools.loginStage != 15) {
            long cost = new Date().getTime() - VarControlTools.lastActiveTime.getTime();
            if (isRetry) {
                retryRecord = new ReportRecord(this.context, 35, "0",
                        VarControlTools.lastActiveTime.getTime(), code, cost,
                        0, StringUtils.truncate(accountName));
            } else {
                errorRecord = new ReportRecord(this.context, 30, "0",
                        VarControlTools.lastActiveTime.getTime(), code, cost,
                        0, StringUtils.truncate(accountName));
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Logger.info("MobileLoginTask", "onPreExecute");
    }
}
