/*
 * Wraps a title-less Dialog that asks for one line of text: the constructor inflates the layout
 * and finds its views, setUseInfoTextView and setOKEventListener configure it, and showDialog
 * fills in title and hint, wires the buttons and shows it. OK passes the typed text to the
 * listener; Cancel just closes.
 */
package br.com.ixveria.meupoemanafoto.custom_views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.ixveria.meupoemanafoto.R;

@SuppressWarnings("unused")
public class TextInputDialog {
    private final Dialog dialog;
    private TextView mTitleText, mInfoText;
    private EditText mInput;

    private boolean useInfoTextView = false;
    private OnTextInputOKEventListener mOKListener;

    public TextInputDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close it; only the two buttons do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_text_input_dialog);
        mTitleText = dialog.findViewById(R.id.tv_title);
        mInfoText = dialog.findViewById(R.id.tv_info);
        mInput = dialog.findViewById(R.id.edit_text_title);

    }

    public void showDialog(String title, String hint) {
        mTitleText.setText(title);
        mInput.setHint(hint);

        // Visibility is decided only here, so setUseInfoTextView must be called before showDialog
        // to take effect.
        mInfoText.setVisibility(useInfoTextView ? View.VISIBLE : View.GONE);

        Button dialogButton = dialog.findViewById(R.id.btn_ok);
        // setOnClickListener replaces the previous handler, so repeated showDialog calls do not
        // stack listeners.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set beforehand and is called on every press, empty text
                // included.
                mOKListener.onEvent(mInput.getText().toString());
                // Empty input leaves the dialog open so the user can retry: "" still reaches the
                // listener, yet the dialog stays.
                if(!mInput.getText().toString().isEmpty()) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                }

            }
        });
        Button dialogCancel = dialog.findViewById(R.id.btn_cancel);
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
        dialog.show();
    }

    public boolean isUseInfoTextView() {
        return useInfoTextView;
    }

    public void setUseInfoTextView(boolean useInfoTextView, String textToInfoTextView) {
        this.useInfoTextView = useInfoTextView;
        mInfoText.setText(textToInfoTextView);
    }

    public EditText getInput() {
        return mInput;
    }

    public void setOKEventListener(OnTextInputOKEventListener onOKEventListener) {
        mOKListener = onOKEventListener;
    }

    public interface OnTextInputOKEventListener {
        void onEvent(String text);
    }
}
