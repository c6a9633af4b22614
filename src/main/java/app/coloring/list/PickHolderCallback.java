package app.coloring.list;

/**
 * Value callback for the animation layers, bound to the holder it was created for.
 */
public final class PickHolderCallback implements b3.e_2<Integer> {
    public final ColorPickAdapter.ColorPickHolder holder;

    public PickHolderCallback(ColorPickAdapter.ColorPickHolder holder) {
        this.holder = holder;
    }
}
