package q4;

/**
 * A page of the main pager; pages refresh when the catalogue data arrives.
 */
public abstract class PagerAdapterItem extends androidx.fragment.app.Fragment {
    public void onDataResponse(int cmd) {}
}
