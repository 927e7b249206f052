/*
 * Sorts strings alphabetically, ignoring case, so "apple" comes before "Banana". A null argument
 * throws NullPointerException.
 */
package dhn.test.com.photosuit;

import java.util.Comparator;

class CaseInsensitiveComparator implements Comparator<String>
{
    final SelectphotoActivity activity;

    CaseInsensitiveComparator(SelectphotoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int compare(String lhs, String rhs)
    {
        return lhs.compareToIgnoreCase(rhs);
    }
}
