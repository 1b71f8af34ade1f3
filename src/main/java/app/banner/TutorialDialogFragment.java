/*
 * Full-screen dialog on a transparent background showing one tutorial image, whose drawable id
 * comes through newInstance's arguments. Tapping the image or the close button calls the
 * CloseListener in the listener field; tapping outside cancels the dialog directly.
 */
package app.banner;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import jp.co.weltalin.android.apps.transit.R;

public class TutorialDialogFragment extends DialogFragment {
    /**
     * May be null. In that case image and close taps do nothing, and only an outside tap dismisses
     * the dialog.
     */
    public CloseListener listener;

    public interface CloseListener {
        void onCloseRequested(DialogFragment dialogFragment);
    }

    /**
     * Create the fragment through this factory. onCreateDialog reads the "image" argument and
     * fails if arguments are missing.
     */
    public static TutorialDialogFragment newInstance(int image) {
        Bundle args = new Bundle();
        args.putInt("image", image);
        TutorialDialogFragment fragment = new TutorialDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final int image = getArguments().getInt("image");
        Dialog dialog = new Dialog(getActivity());
        // requestFeature must be called before content is set, so it comes ahead of
        // setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The mask covers both FULLSCREEN and LAYOUT_IN_SCREEN but the value sets only FULLSCREEN,
        // so LAYOUT_IN_SCREEN ends up cleared.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(R.layout.common_tutorial_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final ImageView imageView = dialog.findViewById(com.mapbox.maps.R.id.image);
        imageView.setImageResource(image);
        dialog.setCanceledOnTouchOutside(true);
        View.OnClickListener onClickCancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseRequested(TutorialDialogFragment.this);
                }
            }
        };
        ImageView closeButton = dialog.findViewById(R.id.button_dialog_close);
        // The close button is hidden for the two bg_toptutorial _x images and shown for every
        // other image.
        closeButton.setVisibility(image == R.drawable.bg_toptutorial_a_x || image == R.drawable.bg_toptutorial_b_x ? View.GONE : View.VISIBLE);
        closeButton.setOnClickListener(onClickCancel);
        imageView.setOnClickListener(onClickCancel);
        return dialog;
    }
}
