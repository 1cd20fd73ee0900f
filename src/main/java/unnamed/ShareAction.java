/*
 * Runnable that performs one UI action on its text through the JsBridge host, with the action byte
 * choosing which. It can show a toast, or copy or share the text with a fixed suffix and the app's
 * package name appended. It can also share the text plain, open it as a URI, or open it in an
 * external browser. Other choices ask for confirmation in a dialog, start speech recognition once
 * audio permission is granted, or copy the text as a link. The host supplies the context and
 * fragment each case uses.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.alrarix.telmidtice.R;

public final class ShareAction implements Runnable {
	public final String text;
	public final byte action;
	public final JsBridge host;

	public ShareAction(JsBridge host, String text, byte action) {
		this.action = action;
		this.host = host;
		this.text = text;
	}

	@Override
	public final void run() {
		String linkText;
		switch (action) {
			case 0:
				Toast.makeText(host.context, text, Toast.LENGTH_SHORT).show();
				return;
			case 1: {
				Context context = host.context;
				linkText = text + "\n\n" + "للمزيد حمل التطبيق:\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName();
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				// A null clipboard service skips both the copy and the confirmation toast.
				if (clipboard != null) {
					clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text", linkText));
					host.showToast("تم النسخ إلى الحافظة");
				}
				return;
			}
			case 2:
				Intent sendIntent = new Intent("android.intent.action.SEND");
				sendIntent.setType("text/plain");
				sendIntent.putExtra("android.intent.extra.TEXT", text);
				host.fragment.startActivity(Intent.createChooser(sendIntent, "مشاركة الرابط"));
				return;
			case 3:
				linkText = text + "\n\n" + "للمزيد حمل التطبيق:\nhttps://play.google.com/store/apps/details?id=" + host.context.getPackageName();
				Intent shareIntent = new Intent("android.intent.action.SEND");
				shareIntent.setType("text/plain");
				shareIntent.putExtra("android.intent.extra.TEXT", linkText);
				host.fragment.startActivity(Intent.createChooser(shareIntent, "مشاركة عبر"));
				return;
			case 4:
				try {
					// Any failure here, such as no app handling the view intent, is only logged.
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(text));
					host.fragment.startActivity(intent);
				} catch (Exception e) {
					Log.e("WebViewFragment", "Error downloading file", e);
				}
				return;
			case 5:
				host.fragment.openExternalBrowser(text);
				return;
			case 6:
				BaseFragment fragment = host.fragment;
				// Without an attached activity no dialog is shown and the request is dropped.
				if (fragment.getActivity() != null) {
					new AlertDialog.Builder(new ContextThemeWrapper(fragment.getActivity(), R.style.dialoge_simple))
							.setTitle("هل تريد التبليغ عن محتوى غير مناسب؟")
							.setMessage(text)
							.setPositiveButton("", new ConfirmListener(fragment, text, (byte) 1))
							.setNegativeButton("", new CancelListener())
							.show();
				}
				return;
			case 7:
				WebViewFragment chatFragment = host.fragment;
				// Without audio permission, stores pending action 4 and the text as the speech
				// language on the fragment, then requests the permission with code 101 instead of
				// starting recognition.
				if (!chatFragment.hasAudioPermission()) {
					chatFragment.pendingAction = 4;
					chatFragment.speechLanguage = text;
					PermissionHelper.requestPermissions(chatFragment.requireActivity(), new String[]{"android.permission.RECORD_AUDIO"}, 101);
				} else {
					chatFragment.startSpeechRecognition(text);
				}
				return;
			// Any other action byte copies the text unchanged under the clip label Link.
			default:
				ClipboardManager clip = (ClipboardManager) host.context.getSystemService(Context.CLIPBOARD_SERVICE);
				if (clip != null) {
					clip.setPrimaryClip(ClipData.newPlainText("Link", text));
					host.showToast("تم نسخ الرابط");
				}
		}
	}
}
