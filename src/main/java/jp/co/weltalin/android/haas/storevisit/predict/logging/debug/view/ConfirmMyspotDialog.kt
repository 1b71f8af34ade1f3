/*
 * Shows a debug dialog that lists the stored spots and their last update time, with buttons to add
 * a spot, delete all spots, and switch the feature on or off, all through a DebugMyspotDataSource
 * created for this dialog. Each action first opens a confirmation AlertDialog. Pressing OK runs
 * the action, shows a toast and dismisses this dialog, so the texts, which are read only at
 * creation, are not left stale on screen.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.debug.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import jp.co.weltalin.android.haas.storevisit.R
import jp.co.weltalin.android.haas.storevisit.databinding.DialogMyspotBinding
import jp.co.weltalin.android.haas.storevisit.predict.logging.debug.util.DebugMyspotDataSource

class ConfirmMyspotDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogMyspotBinding.inflate(layoutInflater)

        val context = requireContext()
        val myspotDataSource = DebugMyspotDataSource(context)

        // マイスポットの表示
        binding.myspotList.text = myspotDataSource.getMyspot().joinToString("\n")
        binding.lastUpdated.text = myspotDataSource.getMyspotTimeString()
        // The label is chosen once here, while the click handler below reads the state again when
        // pressed.
        binding.myspotButton.text =
            getString(
                if (myspotDataSource.isMyspotDisabled()) {
                    R.string.haas_sdk_enable_myspot
                } else {
                    R.string.haas_sdk_disable_myspot
                }
            )
        binding.deleteAllButton.setOnClickListener {
            // A message id of 0 takes the Int overload's no-message path, leaving only the title.
            showConfirmDialog(
                R.string.haas_sdk_confirm_delete_myspot,
                0
            ) {
                myspotDataSource.deleteMyspot()
                showToast(R.string.haas_sdk_success_delete_myspot)
            }
        }
        binding.myspotAddButton.setOnClickListener {
            try {
                // An empty or non-numeric field throws NumberFormatException here and reaches the
                // catch before any confirmation opens.
                val lat = binding.myspotLatEdit.text.toString().toDouble()
                val lon = binding.myspotLonEdit.text.toString().toDouble()
                val threshold = binding.myspotThresholdEdit.text.toString().toInt()
                // The title is null, so the confirmation shows only the message formatted with the
                // three parsed values.
                showConfirmDialog(
                    null,
                    getString(R.string.haas_sdk_confirm_add_myspot, lat, lon, threshold)
                ) {
                    myspotDataSource.addMyspot(lat, lon, threshold)
                    showToast(R.string.haas_sdk_success_add_myspot)
                }
            } catch (e: Exception) {
                // Besides the toast, the error mark goes on the add button itself rather than on
                // the field that failed.
                showToast(R.string.haas_sdk_add)
                binding.myspotAddButton.error =
                    getString(R.string.haas_sdk_myspot_input_error_msg)
            }
        }
        binding.myspotButton.setOnClickListener {
            // Both branches yield an Int title, an Int message and a () -> Unit action, so the
            // destructured values go to the Int overload.
            val (title, message, callback) = if (myspotDataSource.isMyspotDisabled()) {
                // マイスポットが無効化されている場合
                Triple(
                    R.string.haas_sdk_confirm_enable_myspot,
                    R.string.haas_sdk_confirm_enable_myspot_desc,
                    {
                        myspotDataSource.enableMyspot()
                        showToast(R.string.haas_sdk_success_enable_myspot)
                    }
                )
            } else {
                Triple(
                    R.string.haas_sdk_confirm_disable_myspot,
                    R.string.haas_sdk_confirm_disable_myspot_desc,
                    {
                        myspotDataSource.disableMyspot()
                        showToast(R.string.haas_sdk_success_disable_myspot)
                    }
                )
            }

            showConfirmDialog(title, message, callback)
        }

        val activity = requireActivity()
        return AlertDialog.Builder(activity)
            .setView(binding.root)
            .create()
    }

    // message が 0 の場合はメッセージなし
    private fun showConfirmDialog(title: Int, message: Int, callback: () -> Unit) {
        // Resource ids are resolved here, and a message of 0 becomes null so the AlertDialog shows
        // no message.
        showConfirmDialog(getString(title), if (message != 0) getString(message) else null, callback)
    }

    private fun showConfirmDialog(title: String? = null, message: String? = null, callback: () -> Unit) {
        AlertDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                R.string.haas_sdk_ok
            ) { _, _ ->
                callback()
                // The callback runs before dismiss(), so its showToast call uses requireActivity()
                // while this fragment is still attached.
                dismiss()
            }
            .setNegativeButton(R.string.haas_sdk_cancel, null)
            .show()
    }

    /**
     * トーストを表示します。
     */
    private fun showToast(resId: Int) {
        Toast.makeText(requireActivity(), resId, Toast.LENGTH_LONG).show()
    }
}
