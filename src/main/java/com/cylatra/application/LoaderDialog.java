/*
 * Shows a full-screen loading dialog whose dots animate for about five seconds, then runs an
 * optional finish action and dismisses itself. Only the one-argument constructor builds the
 * layout, sets the fonts and starts the timer. setOnFinishAction has to be called before the timer
 * ends for its action to run.
 */
package com.cylatra.application;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.cylatra.template.R;

public class LoaderDialog extends Dialog {

    private TextView loadingText, appNameLoader, dots;
    private Context mContext;
    private Runnable mOnFinishAction;

    public LoaderDialog(Context context) {
        super(context, R.style.BaseAppTheme);

        mContext = context;

        setContentView(R.layout.dialog_loader);
        loadingText = (TextView) findViewById(R.id.text_load);
        appNameLoader = (TextView) findViewById(R.id.app_title);
        dots = (TextView) findViewById(R.id.text_dots);

        loadingText.setTypeface(Util.getAppTypeface(mContext));
        appNameLoader.setTypeface(Util.getAppTypeface(mContext));
        dots.setTypeface(Util.getAppTypeface(mContext));

        // Ticks every 800 ms over 5000 ms. With about 5000 ms left, 5000/800 is 6 and 6%3 is 0, so
        // three dots show; at 4200 ms the quotient is 5, so one dot shows; at 3400 ms it is 4, so
        // two dots show.
        CountDownTimer timer = new CountDownTimer(5000,800) {
            @Override
            public void onTick(long millisUntilFinished) {

                if ((millisUntilFinished / 800) % 3 == 0) {

                    dots.setText("...");

                } else if ((millisUntilFinished / 800) % 3 == 1) {
                    dots.setText("..");

                } else {
                    dots.setText(".");

                }

            }

            @Override
            public void onFinish() {

                // The action runs before the dialog is dismissed; when none was set, the dialog
                // only dismisses.
                if(mOnFinishAction != null) {
                    mOnFinishAction.run();
                }

                LoaderDialog.this.dismiss();
            }
        };

        timer.start();

    }

    /**
     * Unlike the one-argument constructor, this sets no layout, fonts or timer.
     */
    public LoaderDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LoaderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Does not call the base handler, so Back never closes the dialog.
     */
    @Override
    public void onBackPressed() {
        setCancelable(false);
    }

    public void setOnFinishAction(Runnable onFinishAction) {
        mOnFinishAction = onFinishAction;
    }
}
