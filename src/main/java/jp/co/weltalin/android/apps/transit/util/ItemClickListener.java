/*
 * Handles a tap on a menu dialog: the tapped row index is mapped through menu.selectedIndices to
 * an action code, and the action runs on menu.location through menu.activity. Codes 1 to 5 open
 * LINE, open a mail app, copy to the clipboard, add to the calendar, or share as text. The code is
 * then reported to resultListener as a string.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.navi.CallbackConsumer;

public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final CalendarEventHelper menu;
    public final CallbackConsumer resultListener;

    public ItemClickListener(CalendarEventHelper menu, CallbackConsumer resultListener) {
        this.menu = menu;
        this.resultListener = resultListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 選択されたアイテム
        final int selectedItem = menu.selectedIndices.get(which);
        // 上で選択された項目によって処理を変える
        switch (selectedItem) {
            case 1:
                // LINEで送信
                String sendMessage;
                try {
                    // The location is URL-encoded because it is appended to a URI. If UTF-8 were
                    // unsupported, memo is used instead, unencoded.
                    sendMessage = URLEncoder.encode(menu.location, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    sendMessage = menu.memo;
                }

                final Intent newIntent = new Intent();
                newIntent.setAction(Intent.ACTION_VIEW);
                newIntent.setData(Uri.parse(menu.activity.getString(R.string.app_line_txt) + sendMessage));
                try {
                    // When no app handles that URI, startActivity throws, and this is turned into
                    // a snackbar instead of a crash.
                    menu.activity.startActivity(newIntent);
                } catch (ActivityNotFoundException e) {
                    SnackbarUtil.SnackbarHelper.show(R.string.err_msg_no_line, 0);
                }
                break;
            case 2:
                try {
                    // ACTION_SENDTO with a bare mailto: URI carries no address, so only the body
                    // is filled, with the location text.
                    final Uri uri = Uri.parse("mailto:");
                    // メール送信のintent
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    // テキストメールを指定
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, menu.location);
                    intent.setData(uri);
                    // メーラー起動
                    menu.activity.startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    // メーラーが起動できない場合
                    SnackbarUtil.SnackbarHelper.show(R.string.err_msg_no_mailer, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                final ClipboardManager manager = (ClipboardManager) menu.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                final ClipData clip = new ClipData("data", new String[] { "text/plain" },
                        new ClipData.Item(menu.location));
                manager.setPrimaryClip(clip);
                // From Android 13 the system shows its own copy confirmation, so the snackbar
                // appears only on older versions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    SnackbarUtil.SnackbarHelper.show(R.string.msg_clipboard, 0);
                }
                break;
            case 4:
                menu.addToCalendar();
                break;
            case 5:
                DateUtils.shareText(menu.activity, menu.location);
                break;
            default:
                break;
        }

        // Runs after every branch, including unknown codes that fall to default, so the listener
        // hears of each tap even when no action ran.
        if (resultListener != null) {
            resultListener.accept(String.valueOf(selectedItem));
        }
    }
}
