package com.talmevel.dynamicicon;

/**
 * Bundled data used before the server answers.
 */
public class Constants {

    /**
     * Category tree as the category request (/api/category/child without pid) returns it: a JSON array of the
     * top categories with their children; a copy of the shop's categories.
     */
    public static final String Classify_info_child = "["
            + "{\"cat_id\":\"18644\",\"cat_name\":\"衣\",\"alias\":\"潮流衣饰\",\"child\":["
            + "{\"cat_id\":\"18792\",\"cat_name\":\"女装\"},{\"cat_id\":\"18652\",\"cat_name\":\"男装\"},"
            + "{\"cat_id\":\"18657\",\"cat_name\":\"鞋包\"}]},"
            + "{\"cat_id\":\"18646\",\"cat_name\":\"食\",\"alias\":\"精选美食\",\"child\":["
            + "{\"cat_id\":\"18791\",\"cat_name\":\"休闲零食\"},{\"cat_id\":\"18659\",\"cat_name\":\"茶饮冲调\"}]},"
            + "{\"cat_id\":\"18648\",\"cat_name\":\"住\",\"alias\":\"家居家饰\",\"child\":["
            + "{\"cat_id\":\"18647\",\"cat_name\":\"家纺布艺\"},{\"cat_id\":\"18654\",\"cat_name\":\"厨房用品\"}]},"
            + "{\"cat_id\":\"18649\",\"cat_name\":\"用\",\"alias\":\"日用百货\",\"child\":["
            + "{\"cat_id\":\"18651\",\"cat_name\":\"个护清洁\"},{\"cat_id\":\"18660\",\"cat_name\":\"收纳整理\"},"
            + "{\"cat_id\":\"18880\",\"cat_name\":\"数码配件\"},{\"cat_id\":\"18671\",\"cat_name\":\"母婴用品\"},"
            + "{\"cat_id\":\"18670\",\"cat_name\":\"美妆日化\"}]}"
            + "]";
}
