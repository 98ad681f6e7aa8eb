/*
 * Builds one ImageView page for each name in AppState.bannerImages when the pager asks for it, and
 * Glide loads each picture in the background. The pager adds pages with instantiateItem and
 * removes them with destroyItem. The view itself is returned as the page key, so isViewFromObject
 * only has to compare identity.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.session.AppState;

import com.bumptech.glide.Glide;

/**
 * Pager of banner images; the page count follows AppState.bannerImages.
 */
public class BannerPagerAdapter
        extends PagerAdapter {
    public Context context;


    public BannerPagerAdapter(Context context) {
    this.context = context;
    }

    @Override
    public int getCount() {

    // The array is read on every call, so it must be set before the pager is attached.
    return AppState.bannerImages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    // A new ImageView is made for each page and none is reused. For the name "b1.jpg" the URL is
    // serverUrl + "app_image/b1.jpg".
    ImageView imageView = new ImageView(this.context);

    // load the banner image for this page from the server
    Glide.with(this.context)
            .load(AppState.serverUrl + "app_image/" + AppState.bannerImages[position])
            .into(imageView);
    ((ViewPager)container).addView(imageView, 0);
    return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    ((ViewPager)container).removeView((ImageView)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
    return (view == (ImageView)object);
    }
}
