/*
 * Handler that shows a short toast for messages whose what is 2 or 3, using the view's Activity as
 * context. It then passes every message to the view's onMessage.
 */
package com.telranix.base;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telranix.R;

public class NetHandler extends Handler{

	private BaseView view;

	public NetHandler(BaseView view){
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 2:
			Toast.makeText(view.getActivity(), R.string.net_failed, Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(view.getActivity(), R.string.net_timeout, Toast.LENGTH_SHORT).show();
			break;
		}
		// Runs for every code, including 2 and 3, so the view sees those messages after the toast.
		view.onMessage(msg);
	}

}
