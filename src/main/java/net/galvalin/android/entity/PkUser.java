package net.galvalin.android.entity;

import java.io.Serializable;

/**
 * PK 排行中的用户
 */
public class PkUser implements Serializable {
}
