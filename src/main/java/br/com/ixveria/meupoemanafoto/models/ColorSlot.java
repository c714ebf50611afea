package br.com.ixveria.meupoemanafoto.models;

/**
 * One slot of the colour palette: an id and a packed ARGB colour.
 */
public class ColorSlot {

    private int id;
    private int color;

    public ColorSlot(int id, int color) {
        this.id = id;
        this.color = color;
    }

    /**
     * A packed ARGB int, usable directly as a view colour.
     */
    public int getColor() {
        return color;
    }
}
