/*
 * Runs a bottom dialog that records audio through a single button, with a countdown of at most 61
 * seconds. DialogTemplate builds the dialog and calls configureView and configureDialog on
 * RecordingBuilder. A shared state value drives the flow: 0 idle, 1 recording, 2 finished. The
 * first click starts the timer and the recorder, and a second click or the timer's end sets state
 * 2 and dismisses. The dismiss handler always stops the recorder and cancels the timer. It then
 * hands the WAV file and duration to the listener, or deletes both files when the recording was
 * cancelled or too short.
 */
package com.belneren.mexue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.belneren.mexue.R;
import com.belneren.mexue.util.FileHelper;
import com.belneren.mexue.util.MediaFileUtil;
import com.belneren.mexue.util.RecordController;
import com.belneren.mexue.util.ToastUtil;

import java.io.File;

public class RecordingDialog {

    public static class RecordingBuilder extends DialogTemplate {
        private RecordController recorder;
        Button recordButton;
        private File audioFile;
        private File bareFile;
        private String audioName;
        private String bareName;
        private OnRecordFinishListener finishListener;
        private RecordCountDownTimer timer;

        // 最大录音时长 单位 秒
        int maxSeconds = 61;
        /**
         * Incremented once per countdown tick and passed to the listener as the duration.
         */
        int recordedSeconds = 0;

        /**
         * 0 = not started, 1 = recording, 2 = finished. onDismiss only reports a recording when
         * this is 2.
         */
        int state = 0;

        public RecordingBuilder(Context context) {
            super(context);
            this.recorder = new RecordController(context);
        }

        public RecordingBuilder setFinishListener(OnRecordFinishListener listener) {
            this.finishListener = listener;
            return this;
        }

        @Override
        void configureView(View view) {
            recordButton = (Button) view.findViewById(R.id.rdl_btn);
        }

        @Override
        void configureDialog(Dialog dialog) {
            // recordButton is used below, so configureView must have run before this method. The
            // timer runs for maxSeconds*1000 = 61000 ms and ticks every 1000 ms.
            timer = new RecordCountDownTimer(maxSeconds * 1000, 1000, dialog);

            recordButton.setOnTouchListener((view, motionEvent) -> onRecordTouch(view, motionEvent));

            recordButton.setOnClickListener(view -> onRecordClick(dialog, view));

            dialog.setOnDismissListener(dialog1 -> onDismiss(dialog1));
        }

        private boolean onRecordTouch(View view, MotionEvent motionEvent) {
            // The label changes only while not recording (state != 1). While recording, the
            // countdown text set by onTick is left in place.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (state != 1) {
                        recordButton.setText("松开录音");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (state != 1) {
                        recordButton.setText("点击录音");
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (state != 1) {
                        recordButton.setText("点击录音");
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the click listener still receives
            // the tap.
            return false;
        }

        private void onRecordClick(Dialog dialog, View view) {
            switch (state) {
                case 0:
                    // The timer starts before the recorder, and state becomes 1 at once, so a
                    // second click stops it.
                    timer.start();
                    state = 1;
                    Drawable leftDrawable = context.getResources().getDrawable(R.drawable.recording_icon);
                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                    recordButton.setCompoundDrawables(null, null, null, leftDrawable);
                    startRecording();
                    break;
                case 1:
                    // Cancelling the timer stops further ticks, so recordedSeconds keeps the count
                    // reached so far. The dismiss below then runs onDismiss with state 2.
                    timer.cancel();
                    state = 2;
                    Drawable leftDrawable2 = context.getResources().getDrawable(R.drawable.record_finish_icon);
                    leftDrawable2.setBounds(0, 0, leftDrawable2.getMinimumWidth(), leftDrawable2.getMinimumHeight());
                    recordButton.setCompoundDrawables(null, null, null, leftDrawable2);
                    dialog.dismiss();
                    break;
            }
        }

        private void onDismiss(DialogInterface dialog1) {
            if (recorder != null) {
                // This runs on every dismissal path, including the timer's end, so the recorder is
                // always told to stop.
                recorder.stopRecording();
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (finishListener != null && state == 2) {
                if (audioFile != null) {
                    // A duration of 0 or 1 tick counts as too short. The user is told, and both
                    // the WAV and raw files are removed instead of being reported.
                    if (recordedSeconds <= 1) {
                        ToastUtil.showToast(R.string.the_talking_time_is_too_short);
                        if (!TextUtils.isEmpty(audioName)) {
                            FileHelper.deletePath(audioName);
                        }
                        if (!TextUtils.isEmpty(bareName)) {
                            FileHelper.deletePath(bareName);
                        }
                    } else {
                        finishListener.onFinish(audioFile, recordedSeconds);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(audioName)) {
                    FileHelper.deletePath(audioName);
                }
                if (!TextUtils.isEmpty(bareName)) {
                    FileHelper.deletePath(bareName);
                }
                ToastUtil.showToast(R.string.cancle_record);
            }
        }

        private void startRecording() {
            audioName = MediaFileUtil.generateMediaId();
            audioFile = MediaFileUtil.getAudioWavFile(context, audioName);

            // The raw file's name is the WAV name with "bare" appended. Both names are kept so
            // onDismiss can delete the files.
            bareName = audioName + "bare";
            bareFile = MediaFileUtil.getAudioRawFile(context, bareName);
            // The recorder receives both paths: the raw file first, then the WAV file.
            recorder.startRecording(bareFile.getAbsolutePath(), audioFile.getAbsolutePath());
        }

        @Override
        int getLayoutId() {
            return R.layout.recording_dialog_layout;
        }

        @Override
        int getGravity() {
            return Gravity.BOTTOM;
        }

        @Override
        boolean isCancelableOnTouchOutside() {
            return false;
        }

        class RecordCountDownTimer extends CountDownTimer {
            Dialog dialog;

            public RecordCountDownTimer(long millisInFuture, long countDownInterval, Dialog dialog) {
                super(millisInFuture, countDownInterval);
                this.dialog = dialog;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows remaining whole seconds minus one. For example, 61000 ms left gives 61 - 1
                // = 60, shown as "60秒".
                int seconds = (int) (millisUntilFinished / 1000 - 1);
                if (seconds >= 0) {
                    if (recordButton != null) {
                        recordButton.setText(seconds + "秒");
                    }
                    recordedSeconds += 1;
                } else {
                    onFinish();
                }
            }

            @Override
            public void onFinish() {
                if (recordButton != null) {
                    Drawable leftDrawable2 = context.getResources().getDrawable(R.drawable.record_finish_icon);
                    leftDrawable2.setBounds(0, 0, leftDrawable2.getMinimumWidth(), leftDrawable2.getMinimumHeight());
                    recordButton.setCompoundDrawables(null, null, null, leftDrawable2);
                }
                // Setting state 2 before dismiss makes onDismiss deliver the file, subject to the
                // too-short check.
                state = 2;
                dialog.dismiss();
            }
        }

        public interface OnRecordFinishListener {
            void onFinish(File audioFile, int duration);
        }
    }

}
