package net.galvalin.android.entity;

import java.io.Serializable;

/**
 * 委托卖出明细
 */
public class AskDetail implements Serializable {
}
