package com.ralnotec.otpreader;

import android.content.Context;
import android.content.IntentFilter;

import com.ralnotec.otpreader.util.Logger;
import com.ralnotec.otpreader.util.Util;
import com.ralnotec.rx.RxSchedulers;
import com.ralnotec.rx.RxSchedulersAbstractBase;

/**
 * OtpReader will read Otp sent to the device in SMS.
 * OtpReader listens to OTP sent by a certain sender(banks/government website) where sender name has to match senderKey defined
 * SenderKey is <b>case insensitive and only partial match works</b> and <b> first match triggers the otp found callback</b>
 */
public class OtpReader implements SmsReceiver.Listener, RxTimer.Listener {

    private final String TAG = OtpReader.class.getSimpleName();
    private final Context context;
    private OtpReaderListener otpListener;
    private final Long countDownTimeInSec;
    private final boolean disableCallbackTimeElapsed;
    private SmsReceiver smsReceiver;
    private String senderKey;
    private RxTimer timer;
    private Logger logger;
    private RxSchedulersAbstractBase rxSchedulerBase;
    private Util util;

    private OtpReader(Builder builder) {
        injectDependencies(builder);
        context = builder.context;
        otpListener = builder.otpListener;
        senderKey = builder.senderKey;
        countDownTimeInSec = builder.countDownTimeInSec;
        disableCallbackTimeElapsed = builder.disableCallbackForTimeElapsed;
        bind();
    }

    private void injectDependencies(Builder builder) {
        logger = builder.logger != null ? builder.logger : new Logger();
        rxSchedulerBase = builder.rxSchedulerBase != null ? builder.rxSchedulerBase : new RxSchedulers();
        util = new Util();
    }

    private void bind() {
        smsReceiver = registerReceiver(context, this, logger);
        if (countDownTimeInSec != null && countDownTimeInSec != 0) {
            timer = startCountdownTimer(this, countDownTimeInSec, disableCallbackTimeElapsed, logger, rxSchedulerBase);
        }
    }

    private RxTimer startCountdownTimer(RxTimer.Listener listener, long countDownTimeInSec, boolean disableCallbackTimeElapsed, Logger logger, RxSchedulersAbstractBase rxSchedulerBase) {
        return new RxTimer.Builder(listener, countDownTimeInSec)
                .setDisableCallbacksForTimeElapsed(disableCallbackTimeElapsed)
                .setLogger(logger)
                .setRxScheduler(rxSchedulerBase)
                .startTimer();
    }

    private SmsReceiver registerReceiver(Context context, SmsReceiver.Listener listener, Logger logger) {
        SmsReceiver smsReceiver = new SmsReceiver(listener, logger);
        context.registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        return smsReceiver;
    }

    @Override
    public void onSmsReceived(String sender, String message) {
        if (util.isValidSender(senderKey, sender)) {
            String otp = util.extractOtpFromMessage(message);
            if (otp != null) {
                otpListener.onOtpReceived(sender, otp);
                unbind();
            } else {
                logger.log(TAG, "no OTP found");
            }
        } else {
            logger.log(TAG, "not valid sender");
        }
    }

    /**
     * unbinding the otp receiver and removing reference of any callback.
     * It's important to call unbind while leaving screen or on fragment where otp request was initialized
     */
    public void unbind() {
        if (smsReceiver != null) {
            context.unregisterReceiver(smsReceiver);
            smsReceiver = null;
            otpListener = null;
            senderKey = null;
            if (timer != null) {
                timer.stopTimer();
            }
        } else {
            logger.log(TAG, "already unbound");
        }
    }

    @Override
    public void timeElapsedSoFarInSec(long timeElapsed) {
        otpListener.timeElapsedSoFarInSec(timeElapsed);
    }

    @Override
    public void onTimeoutOccurred() {
        otpListener.onTimerExpired();
        unbind();
    }


    /**
     * Otp reader callback
     */
    public interface OtpReaderListener {

        /**
         * called when Otp has been received successfully. It gets triggered with first otp found(if multiple otp received)
         * when the first otp has been received, otp listener will be unbinded.
         *
         * @param sender sender of the otp message
         * @param otp    otp value found
         */
        void onOtpReceived(String sender, String otp);

        /**
         * <b>Optional</b>
         * called every interval as per the interval in seconds.
         *
         * @param timeElasedInSec Time in seconds elapsed so far
         */
        void timeElapsedSoFarInSec(long timeElasedInSec);

        /**
         * called when total time as per the countdown set to the timer elapsed
         */
        void onTimerExpired();
    }

    public static class Builder {

        private final Context context;
        private final String senderKey;
        private final OtpReaderListener otpListener;
        private long countDownTimeInSec;
        private boolean disableCallbackForTimeElapsed;
        private Logger logger;
        private RxSchedulersAbstractBase rxSchedulerBase;

        /**
         * Builds the OtpReader which reads the otp from incoming SMS
         *
         * @param context     context of the calling activity/service/fragment
         * @param senderKey   senderKey is <b>case insensitive and only partial match works</b>
         * @param otpListener listener for callback when otp received or timer expired
         */
        public Builder(Context context, String senderKey, OtpReaderListener otpListener) {
            this.context = context;
            this.senderKey = senderKey;
            this.otpListener = otpListener;
        }

        /**
         * optional time given by which timer will expire and otp listener will be expired
         *
         * @param countDownTimeInSec countdown time in seconds
         * @return builder instance
         */
        public Builder setCountDownTimeInSec(long countDownTimeInSec) {
            if (countDownTimeInSec > 0) this.countDownTimeInSec = countDownTimeInSec;
            return this;
        }

        /**
         * <b>Optional</b>
         * if it's true and countdown set then OtpReaderListener.timeElapsedSoFarInSec will not be notified
         *
         * @param disableCallbackForTimeElapsed true or false
         * @return builder instance
         */
        public Builder setDisableCallbackForTimeElapsed(boolean disableCallbackForTimeElapsed) {
            this.disableCallbackForTimeElapsed = disableCallbackForTimeElapsed;
            return this;
        }

        /**
         * Optional: if passed will log the details when OtpReader binds/unbinds and
         * sms and error details are received else it won't log anything
         *
         * @param logger logger
         * @return builder
         */
        public Builder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        /**
         * set the schedulers to run the code on different threads
         *
         * @param rxSchedulers schedulers used by the countdown timer
         * @return builder
         */
        public Builder setScheduler(RxSchedulersAbstractBase rxSchedulers) {
            this.rxSchedulerBase = rxSchedulers;
            return this;

        }

        /**
         * Starts the Otp reader and binds the OtpReaderListener.
         *
         * @return instance of OtpReader
         */
        public OtpReader bind() {
            return new OtpReader(this);
        }
    }
}
