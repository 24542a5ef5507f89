package net.galvalin.android.entity;

/**
 * 热门行业及其股票，与 IndutryStock 相同
 */
public class HotStock extends IndutryStock {
}
