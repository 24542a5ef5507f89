package net.galvalin.android.entity;

/**
 * 分时图
 */
public class TimeDiagram extends BaseEntity {

}
