// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), written for this app:
// makes one Holder per banner page. The type variable is unbounded so that a raw implementation
// overriding "Object createHolder()" still compiles.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
