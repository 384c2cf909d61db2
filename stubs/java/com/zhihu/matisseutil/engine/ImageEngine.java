// Stand-in for the second copy of the Matisse image picker (com.zhihu.matisseutil), written for
// this app: how the picker screen loads its thumbnails (same contract as com.zhihu.matisse's).
package com.zhihu.matisseutil.engine;

public interface ImageEngine extends com.zhihu.matisse.engine.ImageEngine {
}
