/*
 * Builds and shows the "new version" alert from the server's version JSON. The message gives the
 * version name, then the trimmed update notes when they are present and not blank, then asks
 * whether to update. Confirm starts the download through VersionUpdateClickListener, and cancel
 * just closes the alert.
 */
package com.telranix;

import android.app.AlertDialog;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

// 弹出更新对话框
class VersionUpdateDialogRunnable implements Runnable {
    final VersionCheckCallback checkCallback;
    private final Context context;
    private final JSONObject versionInfo;

    VersionUpdateDialogRunnable(VersionCheckCallback checkCallback, Context context, JSONObject versionInfo) {
        this.checkCallback = checkCallback;
        this.context = context;
        this.versionInfo = versionInfo;
    }

    @Override
    public void run() {
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this.context);
        dlgBuilder.setTitle("检测到新版本");
        String versionName = this.versionInfo.getString("versionName");
        String updateContent = "";
        // Notes are optional; a missing key or whitespace-only notes leave the notes line out.
        if (this.versionInfo.containsKey("updateContent")) {
            updateContent = this.versionInfo.getString("updateContent").trim();
        }
        // For version "2.1" with notes " fixes ", the message has three lines: the version,
        // "fixes" and the question.
        dlgBuilder.setMessage("版本: " + versionName + ("".equals(updateContent) ? "" : "\n更新内容：" + updateContent) + "\n" + "是否更新?");
        dlgBuilder.setPositiveButton("确定", new VersionUpdateClickListener(this, this.context, versionName, this.versionInfo)).setNegativeButton("取消", null);
        dlgBuilder.create().show();
    }
}
