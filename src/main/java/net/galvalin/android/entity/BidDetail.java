package net.galvalin.android.entity;

import java.io.Serializable;

/**
 * 委托买入明细
 */
public class BidDetail implements Serializable {
}
