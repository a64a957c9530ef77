/*
 * Builds display strings from title pairs, an optional year, and lists of objects that carry
 * title_ru and title_en.
 */
package net.renbemex.android.hdserials2.helper;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.rest.entity.base.MultiLangTitlesObject;

/**
 * Format video|actor|series|anything other - titles!
 */
public final class TitleUtils
{
    /**
     * Example: ("A", "B") gives "A / B". A null or empty second title gives "A" alone, and a null
     * first title prints as null.
     */
    public static String joinTitles(String title1, String title2)
    {
        if (title2 != null && !title2.equals("")) {
            return title1 + " / " + title2;
        } else {
            return title1;
        }
    }

    /**
     * Example: ("A", "B", "2010") gives "A / B (2010)"; each optional part is skipped when it is
     * null or empty.
     */
    public static String joinTitlesWithYear(String title1, String title2, String year)
    {
        String title = title1;
        if (title2 != null && !title2.equals("")) {
            title += " / " + title2;
        }

        if (year != null && !year.equals("")) {
            title += " (" + year + ")";
        }

        return title;
    }

    /**
     * Joins each object's title pair with ", " between items; for example, two items give "A / B,
     * C", and an empty list gives an empty string.
     */
    public static String joinTitlesList(ArrayList<? extends MultiLangTitlesObject> objects)
    {
        String result = "";
        int count = objects.size();

        for (int i = 0; i < count; i++) {
            try {
                MultiLangTitlesObject object = objects.get(i);
                result += joinTitles(object.title_ru, object.title_en);

                if (i < count - 1) {
                    result += ", ";
                }
            } catch (Exception e) {
                e.printStackTrace();
                new StringBuilder("Class ").append(objects.get(i).getClass());
            }
        }

        return result;
    }
}
