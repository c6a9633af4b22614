/*
 * Holds a palette row: the colour string, its number, and finished and selected flags that start
 * false.
 */
package model;

/**
 * Rows of the numbered palette.
 */
public final class ColorPickModel {

    public static final class ColorItem {
        public String color;
        public int number;
        public boolean finished;
        public boolean selected;

        public ColorItem(String color, int number) {
            this.color = color;
            this.number = number;
        }
    }
}
