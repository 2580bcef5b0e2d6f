/*
 * Builds a footprint of at most 30 houses from six history lists held by AppProfile: browsed sell
 * and house items, plus collected, booked-viewing, viewing-group and subscribed houses. The lists
 * are merged into one emission and then flattened. Items with an empty id are dropped, and the
 * rest are sorted newest optime first. The sorted list is flattened again, reduced to one item per
 * id and capped at 30. Subscription runs on the io scheduler, and results are delivered on the
 * main thread.
 */
package com.jalrarix.library.utils;

import android.text.TextUtils;

import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.type.HistoryType;
import com.jalrarix.newhouse.model.HouseInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FootprintUtil {

    public static Observable<HouseInfo> getFootprint() {

        return Observable.create(new ObservableOnSubscribe<List<HouseInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<HouseInfo>> emitter)  {
                // The order of these addAll calls decides which record comes first among items
                // with equal optime.
                List<HouseInfo> houseInfos = new ArrayList<>();
                houseInfos.addAll(AppProfile.instance().getBrowseHistoryWithCast("sell"));
                houseInfos.addAll(AppProfile.instance().getBrowseHistoryWithCast("house"));
                houseInfos.addAll(AppProfile.instance().getHistoryWithCast("house", HistoryType.COLLECT));
                houseInfos.addAll(AppProfile.instance().getHistoryWithCast("house", HistoryType.YUYUEKANFANG));
                houseInfos.addAll(AppProfile.instance().getHistoryWithCast("house", HistoryType.KANFANGTUAN));
                houseInfos.addAll(AppProfile.instance().getHistoryWithCast("house", HistoryType.SUBSCRIBE));
                // The whole merged list goes out as a single item, and onComplete is needed so
                // that toSortedList can emit.
                emitter.onNext(houseInfos);
                emitter.onComplete();
            }

        }).flatMap(Observable::fromIterable)
                .filter(houseInfo -> !TextUtils.isEmpty(houseInfo.getId()))
                .toSortedList((houseInfo, houseInfo2) -> {
                    // Sorts newest optime first; ties compare equal and keep their merged
                    // order.
                    if (houseInfo.getOptime() > houseInfo2.getOptime())
                        return -1;
                    if (houseInfo.getOptime() < houseInfo2.getOptime())
                        return 1;
                    return 0;
                })
                .toObservable().flatMap((Function<List<HouseInfo>, ObservableSource<HouseInfo>>) Observable::fromIterable).distinct(houseInfo -> houseInfo.getId()).take(30).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
