// Stand-in for the ImageSlider library's ScaleTypes: how a slide's image fills the slider.
package com.denzcoskun.imageslider.constants;

/**
 * Has only FIT; the library also has CENTER_CROP and CENTER_INSIDE.
 */
public enum ScaleTypes { FIT }
