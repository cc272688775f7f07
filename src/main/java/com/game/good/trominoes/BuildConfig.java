package com.game.good.trominoes;

/** デバッグビルドフラグ。
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
