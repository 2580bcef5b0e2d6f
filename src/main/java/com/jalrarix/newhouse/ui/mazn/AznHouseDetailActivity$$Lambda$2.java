/*
 * Click listener holding an AznHouseDetailActivity and the banners array given to lambdaFactory$.
 * Each click calls the activity's static _lambda$addBanner$51 with both and the clicked view, so
 * the handler sees the array captured at creation.
 */
package com.jalrarix.newhouse.ui.mazn;

import android.view.View;

final class AznHouseDetailActivity$$Lambda$2 implements View.OnClickListener {
  private final AznHouseDetailActivity activity;

  private final String[] banners;

  private AznHouseDetailActivity$$Lambda$2(AznHouseDetailActivity activity, String[] banners) {
    this.activity = activity;
    this.banners = banners;
  }

  @Override
  public void onClick(View v) {
    AznHouseDetailActivity._lambda$addBanner$51(activity, banners, v);
  }

  public static View.OnClickListener lambdaFactory$(AznHouseDetailActivity activity, String[] banners) {
    return new AznHouseDetailActivity$$Lambda$2(activity, banners);
  }
}
