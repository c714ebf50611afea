package br.com.ixveria.meupoemanafoto.models;

/**
 * One slot of the colour palette: an id and a packed ARGB colour.
 */
public class ColorStot {

    private int id;
    private int color;

    public ColorStot(int id, int color) {
        this.id = id;
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
