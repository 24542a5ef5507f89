package net.galvalin.android.entity;

/**
 * K线图
 */
public class KLineDiagram extends BaseEntity {
}
