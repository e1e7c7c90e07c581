/*
 * Checks a JSON string of in-game role data on the main thread, sends the raw string URL-encoded
 * as UTF-8 through SDKStutasUtil.sendData, and then shows the parsed values in an alert dialog.
 * The checks run in a fixed order. Malformed JSON, an _id outside the three scene names, or a
 * missing or empty roleName, zoneName or partyName each stop the call before anything is sent. The
 * numeric fields only raise a toast when they are bad, and become null when absent, so the data is
 * still sent. While the dialog stays open, later calls append their values to the same text.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.util.Log;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class XMExtDataListenerImpl implements XMExtDataListener {

	/**
	 * Each field keeps the value from the latest call that reached it; an early return leaves
	 * later fields holding values from a previous call.
	 */
	private String _id;

	private String zoneName;

	private String roleId;

	private String roleName;

	private String roleLevel;

	private String zoneId;

	private String balance;

	private String partyName;

	private AlertDialog dialog;

	private AlertDialog.Builder builder;

	/**
	 * Holds the dialog text across calls while the dialog is showing; the OK button sets it to
	 * null.
	 */
	private StringBuffer sb;

	/**
	 * 发送游戏扩展数据；校验各字段后上报，并弹窗显示所传入的值。
	 */
	@Override
	public void setExtData(Activity context, String userExtendData) {
		JSONObject json = null;
		if (SDKStutasUtil.getInstance().isMainThread() == false) {
			SDKStutasUtil.showErrorDialog(context, "Please Call setExtData Method In MainThread !");
			return;
		}
		Log.i("XM", "doSetExtData");
		// With matches(), only strings made entirely of ASCII digits pass, for example "123" but
		// not "12a".
		Pattern pattern = Pattern.compile("[0-9]*");
		try {
			json = new JSONObject(userExtendData);
		} catch (JSONException e1) {
			Toast.makeText(context, "数据扩展JSON格式错误！请检查是否为标准json格式！", Toast.LENGTH_LONG).show();
			e1.printStackTrace();
			return;
		}
		try {
			_id = json.getString("_id");
			// A missing _id key throws and reaches the catch below, which shows the same toast and
			// returns.
			if ( !("enterServer".equals(_id) || "levelUp".equals(_id) || "createRole".equals(_id))) {
				Toast.makeText(context, "请传入指定的场景_id的字符串，enterServer，levelUp，createRole。", Toast.LENGTH_LONG).show();
				return;
			}
		} catch (JSONException e1) {
			Toast.makeText(context, "请传入指定的场景_id的字符串，enterServer，levelUp，createRole。", Toast.LENGTH_LONG).show();
			e1.printStackTrace();
			return;
		}

		try {
			roleId = json.getString("roleId");
			// A non-numeric value, or one of 19 or more characters, only triggers a warning toast;
			// the call still continues and sends the data.
			if (!pattern.matcher(roleId).matches() || roleId.length() >= 19) {
				Toast.makeText(context, "请传入小于19位的数字roleId！", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			// A missing roleId is shown as "roleId = null" in the dialog, but the raw input is
			// still sent.
			roleId = null;
		}

		try {
			roleName = json.getString("roleName");
			// An empty roleName aborts before sending, unlike the numeric fields.
			if ("".equals(roleName) || roleName==null) {
				Toast.makeText(context, "roleName不能为空，请参考Demo以及文档！", Toast.LENGTH_LONG).show();
				return;
			}
		} catch (JSONException e1) {
			Toast.makeText(context, "请传入string类型的roleName！", Toast.LENGTH_LONG).show();
			e1.printStackTrace();
			return;
		}

		try {
			roleLevel = json.getString("roleLevel");
			if (!pattern.matcher(roleLevel).matches() || roleLevel.length() >= 19) {
				Toast.makeText(context, "请传入小于19位的数字roleLevel！", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			roleLevel = null;
		}

		try {
			zoneId = json.getString("zoneId");
			if (!pattern.matcher(zoneId).matches() || zoneId.length() >= 19) {
				Toast.makeText(context, "请传入小于19位的数字zoneId！", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			zoneId = null;
		}

		try {
			zoneName = json.getString("zoneName");
			if ("".equals(zoneName) || zoneName== null) {
				Toast.makeText(context, "zoneName不能为空，请参考Demo以及文档！", Toast.LENGTH_LONG).show();
				return;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			Toast.makeText(context, "请传入string类型的zoneName！", Toast.LENGTH_LONG).show();
			return;
		}

		try {
			balance = json.getString("balance");
			if (!pattern.matcher(balance).matches() || balance.length() >= 19) {
				Toast.makeText(context, "请传入小于19位的数字balance！", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			balance = null;
		}

		try {
			partyName = json.getString("partyName");
			if ("".equals(partyName) || partyName==null) {
				Toast.makeText(context, "partyName不能为空，请参考Demo以及文档！", Toast.LENGTH_LONG).show();
				return;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			Toast.makeText(context, "请传入string类型的partyName！", Toast.LENGTH_LONG).show();
			return;
		}

		try {
			Log.i("XM", userExtendData);
			// Sends the original input text rather than the checked fields; an encoding failure is
			// only printed, and the dialog is still shown.
			SDKStutasUtil.getInstance().sendData(context, "setExtData", URLEncoder.encode(userExtendData, "utf8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// If the dialog from an earlier call is still open, a separator and the new block are
		// appended and the whole message is replaced, so the values from successive calls stack
		// up.
		if (null != dialog && dialog.isShowing()) {
			sb.append("*************\n");
			sb.append("_id = " + _id + "\n");
			sb.append("roleId = " + roleId + "\n");
			sb.append("roleName = " + roleName + "\n");
			sb.append("roleLevel = " + roleLevel + "\n");
			sb.append("zoneId = " + zoneId + "\n");
			sb.append("zoneName = " + zoneName + "\n");
			sb.append("balance = " + balance + "\n");
			sb.append("partyName = " + partyName + "\n");
			dialog.setMessage(sb.toString());
		} else {
			// After the dialog was dismissed (or on the first call), a fresh buffer and dialog are
			// built for this Activity.
			sb = new StringBuffer();
			builder = new AlertDialog.Builder(context);
			dialog = builder.create();
			dialog.setTitle("用户扩展数据：（请检查以下值是否符合文档要求）");
			sb.append("_id = " + _id + "\n");
			sb.append("roleId = " + roleId + "\n");
			sb.append("roleName = " + roleName + "\n");
			sb.append("roleLevel = " + roleLevel + "\n");
			sb.append("zoneId = " + zoneId + "\n");
			sb.append("zoneName = " + zoneName + "\n");
			sb.append("balance = " + balance + "\n");
			sb.append("partyName = " + partyName + "\n");

			dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Dropping the buffer is harmless, because the next call sees the dialog is
					// not showing and takes the else branch, which creates a new buffer.
					sb = null;
					dialog.dismiss();
				}

			});
			dialog.setMessage(sb.toString());
			dialog.show();
		}
	}
}
