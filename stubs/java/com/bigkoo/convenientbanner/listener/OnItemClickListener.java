// Stand-in for ConvenientBanner's OnItemClickListener (com.bigkoo:convenientbanner 2.0.x): told the
// position of the banner page that was clicked.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
