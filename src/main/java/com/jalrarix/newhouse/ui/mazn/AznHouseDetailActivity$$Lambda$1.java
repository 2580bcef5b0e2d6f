/*
 * Bridges AznHousePromotionAdapter's promotion callback to the activity. lambdaFactory$ wraps an
 * AznHouseDetailActivity, and each add(day) call is passed, with that activity, to its static
 * _lambda$refreshDate$50 method.
 */
package com.jalrarix.newhouse.ui.mazn;

import com.jalrarix.newhouse.adapter.AznHousePromotionAdapter;

final class AznHouseDetailActivity$$Lambda$1 implements AznHousePromotionAdapter.OnHousePromotionListener {
  private final AznHouseDetailActivity activity;

  private AznHouseDetailActivity$$Lambda$1(AznHouseDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void add(int day) {
    AznHouseDetailActivity._lambda$refreshDate$50(activity, day);
  }

  public static AznHousePromotionAdapter.OnHousePromotionListener lambdaFactory$(AznHouseDetailActivity activity) {
    return new AznHouseDetailActivity$$Lambda$1(activity);
  }
}
