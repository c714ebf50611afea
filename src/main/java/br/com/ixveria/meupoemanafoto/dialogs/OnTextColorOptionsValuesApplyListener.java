/*
 * Receives the stroke, text and shadow colors together when the color options are applied.
 */
package br.com.ixveria.meupoemanafoto.dialogs;

public interface OnTextColorOptionsValuesApplyListener {

    void onTextColorOptionsValuesApply(int strokeColor, int textColor, int shadowColor);
}
