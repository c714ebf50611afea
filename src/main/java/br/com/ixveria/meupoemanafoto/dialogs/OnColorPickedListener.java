/*
 * Callback that receives a single color int chosen from a color list.
 */
package br.com.ixveria.meupoemanafoto.dialogs;

public interface OnColorPickedListener {

    void onColorPicked(int color);
}
