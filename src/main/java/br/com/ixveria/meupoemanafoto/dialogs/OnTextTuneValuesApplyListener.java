/*
 * Delivers a whole set of text styling values at once: stroke value and text opacity as floats,
 * stroke, text and shadow colors, and shadow dx, dy and radius as ints.
 */
package br.com.ixveria.meupoemanafoto.dialogs;

public interface OnTextTuneValuesApplyListener {

    void onTextTuneValuesApply(float strokeValue,
                                float textOpacity,
                                int strokeColor,
                                int textColor,
                                int shadowColor,
                                int shadowDx,
                                int shadowDy,
                                int shadowRadius);
}
