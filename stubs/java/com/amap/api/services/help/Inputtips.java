// Stand-in for AMap search's Inputtips (com.amap.api.services.help): keyword suggestions. Instead of
// AMap's servers it answers from the place list (StubPlaces): the places of the query's city whose
// name or address contains the keyword, name matches first, delivered on the main thread with
// rCode 1000 (success).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StubPlaces;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Tip> byName = new ArrayList<>();
                List<Tip> byAddress = new ArrayList<>();
                for (StubPlaces.Place p : StubPlaces.load()) {
                    if (!p.inCity(query.city)) {
                        continue;
                    }
                    Tip tip = new Tip(p.name, p.address, p.point());
                    if (p.name.contains(query.keyword)) {
                        byName.add(tip);
                    } else if (p.address.contains(query.keyword)) {
                        byAddress.add(tip);
                    }
                }
                byName.addAll(byAddress);
                if (listener != null) {
                    listener.onGetInputtips(byName, 1000);
                }
            }
        });
    }
}
