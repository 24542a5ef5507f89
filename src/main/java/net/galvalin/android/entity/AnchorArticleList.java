package net.galvalin.android.entity;

import java.io.Serializable;

/**
 * 主播文章列表
 */
public class AnchorArticleList implements Serializable {
}
