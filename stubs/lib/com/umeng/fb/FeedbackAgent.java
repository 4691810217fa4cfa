// Stand-in for umeng's feedback agent, because umeng's feedback SDK and service can't be had:
// a dialog takes the user's feedback and sends it to the log.
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.EditText;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void sync() {
        Log.i("Feedback", "no replies to sync: there is no feedback service");
    }

    public void startFeedbackActivity() {
        final EditText input = new EditText(context);
        new AlertDialog.Builder(context).setTitle("意见反馈").setView(input)
                .setPositiveButton("发送", (dialog, which) -> Log.i("Feedback", input.getText().toString()))
                .show();
    }
}
