package app.navi.map

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.c_2
import jp.co.weltalin.android.apps.transit.R

internal class TelemetryUrlClickListener(private val dialogBuilder: AlertDialog.Builder) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        // The text is resolved through the builder's context, which is also the first argument.
        c_2.h(
            dialogBuilder.context,
            dialogBuilder.context.getString(R.string.yw_opt_out_url_telemetry)
        )
    }
}
