/*
 * Builds an immutable dialog description from a JSON object. The id, title and message become
 * strings, or null when the key is absent or JSON null. The display condition is kept as a raw
 * JSONObject for later parsing. Each entry of "buttons" becomes a StringTriple of title, url and
 * type.
 */
package app.dialog;

import java.util.ArrayList;

import model.StringTriple;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ダイアログデータです。
 */
public final class DialogData {

    /**
     * ダイアログID です。
     */
    public final String dialogId;

    /**
     * 表示条件
     */
    public final JSONObject displayCondition;

    /**
     * ダイアログのタイトルです。
     */
    public final String title;

    /**
     * ダイアログのメッセージです。
     */
    public final String message;

    /**
     * ボタンリストです。
     */
    public final ArrayList buttons;

    /**
     * コンストラクタです。
     *
     * @param jsonObject ダイアログデータ
     * @throws JSONException JSONが不正だったとき
     */
    public DialogData(JSONObject jsonObject) throws JSONException {
        dialogId = jsonObject.isNull("id") ? null : jsonObject.getString("id");
        displayCondition = jsonObject.optJSONObject("displayCondition");
        title = jsonObject.isNull("title") ? null : jsonObject.getString("title");
        message = jsonObject.isNull("message") ? null : jsonObject.getString("message");

        // buttons is never null; it stays empty when "buttons" is missing or JSON null.
        buttons = new ArrayList();
        if (!jsonObject.isNull("buttons")) {
            JSONArray buttonsArray = jsonObject.getJSONArray("buttons");
            for (int i = 0; i < buttonsArray.length(); i++) {
                JSONObject buttonObject = buttonsArray.getJSONObject(i);

                // An entry without a title or type stays null in the list, so positions match the
                // JSON array. For example, [{"title":"OK","type":"close"},{"title":"Go"}] yields a
                // triple for OK followed by null.
                StringTriple button = null;

                // タイトルといったパラメータが不正のとき buttons には null が追加されるようにする。
                if (buttonObject != null && !buttonObject.isNull("title") && !buttonObject.isNull("type")) {
                    String buttonTitle = buttonObject.getString("title");
                    String buttonType = buttonObject.getString("type");
                    String buttonUrl = null;

                    if (!buttonObject.isNull("url")) {
                        buttonUrl = buttonObject.getString("url");
                    }

                    // Only type "link" needs a url; any other type is kept even with a null url. A
                    // link with a missing or empty url throws, which aborts the whole constructor
                    // instead of skipping that button.
                    if (!buttonType.equals("link") || (buttonUrl != null && !buttonUrl.isEmpty())) {
                        // The triple holds title, url and type in that order, so readers must
                        // index it the same way.
                        button = new StringTriple(buttonTitle, buttonUrl, buttonType);

                    } else {
                        throw new JSONException("You must set valid url link if you use type \"link\".");
                    }
                }

                buttons.add(button);
            }
        }
    }
}
