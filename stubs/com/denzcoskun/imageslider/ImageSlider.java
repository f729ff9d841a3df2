// Stand-in for the ImageSlider library's view: shows one slide (image and title) at a time, moving on every 3 s.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.interfaces.ItemClickListener;
import com.denzcoskun.imageslider.models.SlideModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImageSlider extends FrameLayout {
    private final ImageView image;
    private final TextView title;
    private List<SlideModel> slides = new ArrayList<>();
    private int current;
    private ItemClickListener listener;
    private final Runnable next = () -> show((current + 1) % slides.size());

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0x99000000);
        title.setPadding(24, 12, 24, 12);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(v -> {
            if (listener != null && !slides.isEmpty()) listener.onItemSelected(current);
        });
    }

    /** Every slide fills the view (FIT), the only scale type the app names. */
    public void setImageList(List<SlideModel> imageList, ScaleTypes scaleType) {
        slides = new ArrayList<>(imageList);
        show(0);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        listener = itemClickListener;
    }

    private void show(int index) {
        removeCallbacks(next);
        current = index;
        if (slides.isEmpty()) return;
        SlideModel s = slides.get(index);
        if (TextUtils.isEmpty(s.getImageUrl())) image.setImageResource(s.getImagePath());
        else Picasso.get().load(s.getImageUrl()).into(image);
        title.setText(s.getTitle());
        title.setVisibility(TextUtils.isEmpty(s.getTitle()) ? View.GONE : View.VISIBLE);
        // Always cycles every 3000 ms. The library reads auto-cycling and its period from the
        // view's XML attributes, which this stub ignores.
        if (slides.size() > 1) postDelayed(next, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
