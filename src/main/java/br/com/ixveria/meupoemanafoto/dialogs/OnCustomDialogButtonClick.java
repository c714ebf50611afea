/*
 * Callback that is handed the View of a clicked custom dialog button.
 */
package br.com.ixveria.meupoemanafoto.dialogs;

import android.view.View;

public interface OnCustomDialogButtonClick {

    void OnCustomDialogButtonClicked(View view);
}
