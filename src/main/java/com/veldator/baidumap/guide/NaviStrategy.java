package com.veldator.baidumap.guide;

/**
 * Which navigation a route uses: private (inside the park), standard (public roads), or standard
 * to the park gate then private, or private to the gate then standard.
 */
public enum NaviStrategy {
    PRIVATE_NAVI,
    STANDARD_NAVI,
    STANDARD2PRIVATE_NAVI,
    PRIVATE2STANDARD_NAVI
}
