package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

import app.mimelia.PageViewParam;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity;
import app.ads.measurement.ScreenLogger;

public class OthersCopyrightActivity extends BaseToolbarActivity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleHelper = new ScreenLogger(this, PageViewParam.detailSettingCopyright);
        setContentView(R.layout.activity_others_copyright);
        setTitle(getString(R.string.about_copyright));

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        TextView content = (TextView) findViewById(R.id.copyright_content);

        // The buffer holds HTML, so line breaks must be "<br>" tags; plain newlines would collapse
        // when fromHtml renders the text.
        StringBuffer buff = new StringBuffer();
        buff.append(getString(R.string.version_copyright)).append(" ");
        buff.append(currentYear).append(" ");
        buff.append(getString(R.string.version_copyright_val)).append("<br>");

        buff.append(getString(R.string.version_copyright)).append(" ");
        buff.append(currentYear).append(" ");
        buff.append(getString(R.string.version_copyright_rescue)).append("<br><br>");

        // ライセンス文をassetsから読み込み、改行をHTMLの改行に置き換えて追加
        InputStream is = null;
        BufferedReader br = null;
        try {
            is = getAssets().open("license.txt");
            br = new BufferedReader(new InputStreamReader(is));
            String line;
            // readLine strips each line terminator, so "<br>" is appended to every line, and a
            // blank line becomes an empty break.
            while ((line = br.readLine()) != null) {
                buff.append(line + "<br>");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // A failure while closing is only printed; it does not affect the text already
            // collected.
            try {
                if (is != null) {
                    is.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        buff.append(getString(R.string.version_copyright)).append(" ");
        buff.append(currentYear).append(" ");
        buff.append(getString(R.string.version_copyright_yahoo));
        content.setText(HtmlCompat.fromHtml(buff.toString(),
                HtmlCompat.FROM_HTML_MODE_COMPACT));
    }
}
