package q4;

/**
 * Page 1 of the main pager: the saved arts, in progress and completed.
 */
public class MyArtFragment extends PagerAdapterItem {
}
