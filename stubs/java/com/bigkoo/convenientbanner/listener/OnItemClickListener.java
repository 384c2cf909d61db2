// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), written for this app:
// told which banner page was tapped.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
