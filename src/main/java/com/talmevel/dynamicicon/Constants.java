package com.talmevel.dynamicicon;

/**
 * Bundled data used before the server answers.
 */
public class Constants {

    /** Category tree as the category request returns it: a JSON array of top categories with their children. */
    public static final String Classify_info_child = "["
            + "{\"cat_id\":\"1\",\"cat_name\":\"服装\",\"alias\":\"服装\",\"child\":["
            + "{\"cat_id\":\"11\",\"cat_name\":\"女装\"},{\"cat_id\":\"12\",\"cat_name\":\"男装\"}]},"
            + "{\"cat_id\":\"2\",\"cat_name\":\"食品\",\"alias\":\"食品\",\"child\":["
            + "{\"cat_id\":\"21\",\"cat_name\":\"零食\"},{\"cat_id\":\"22\",\"cat_name\":\"饮料\"}]}"
            + "]";
}
