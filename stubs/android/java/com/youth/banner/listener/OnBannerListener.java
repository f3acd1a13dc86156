/** Stand-in for the Youth Banner 1.x click listener: told the position of the slide that was tapped. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
