// Stand-in for the ImageSlider library's ItemClickListener: told the index of the tapped slide.
package com.denzcoskun.imageslider.interfaces;

public interface ItemClickListener {
    void onItemSelected(int position);
}
