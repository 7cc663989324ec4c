/*
 * Begins a third-party login: other_login records the open id and type, sets the request address,
 * and shows a loading dialog built from the stored Context.
 */
package seldatec.com.bike.control;

import android.app.Dialog;
import android.content.Context;

import seldatec.com.bike.util.DialogUtil;

public class LoginControl {
	private String uri;
	private String type;
	private String open_id;
	private Context context;
	private boolean status;
	private Dialog dialog, dialog1;

	public LoginControl(Context context) {
		this.context = context;
	}

	public void other_login(String open_id, String type, String login_type,
			String lng, String lat) {
		uri = "//api.bike-app.example/a1/login/third_party_login?";
		this.type = type;
		this.open_id = open_id;
		// Android only shows dialogs from the UI thread and from a window-backed context such as
		// an Activity.
		dialog = DialogUtil.createLoadingDialog(context, "正在努力加载");
		dialog.show();

	}

}
