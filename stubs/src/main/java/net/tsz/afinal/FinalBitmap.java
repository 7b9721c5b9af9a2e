package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for afinal's net.tsz.afinal.FinalBitmap (the afinal library is not served by any
 * registry): hands image loading on to Universal Image Loader.
 */
public class FinalBitmap {

    private int loadingImage;
    private int loadfailImage;

    private FinalBitmap() {
    }

    /** The app has set up Universal Image Loader at start. */
    public static FinalBitmap create(Context context) {
        return new FinalBitmap();
    }

    public FinalBitmap configLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public FinalBitmap configLoadfailImage(int resId) {
        loadfailImage = resId;
        return this;
    }

    public void display(ImageView imageView, String url) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImage).showImageForEmptyUri(loadfailImage)
                .showImageOnFail(loadfailImage).cacheInMemory(true).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
