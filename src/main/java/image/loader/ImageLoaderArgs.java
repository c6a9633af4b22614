/*
 * Holds a query, a fetcher factory, a content resolver and a list of image header parsers in final
 * fields. The constructor only stores what it is given, in the order shown.
 */
package image.loader;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

import image.fetcher.DataFetcherFactory;

import shared.DefaultService;

public final class ImageLoaderArgs {

    static {
        // Runs once, when the class is first initialised. The created DefaultService is not kept
        // anywhere.
        new DefaultService(1);
    }

    public final ImageQuery modelLoader;
    public final DataFetcherFactory dataFetcherFactory;
    public final ContentResolver resolver;
    public final List<ImageHeaderParser> parsers;

    public ImageLoaderArgs(ArrayList parsers, ImageQuery query, DataFetcherFactory dataFetcherFactory, ContentResolver contentResolver) {
        this.modelLoader = query;
        this.dataFetcherFactory = dataFetcherFactory;
        this.resolver = contentResolver;
        this.parsers = parsers;
    }

}
