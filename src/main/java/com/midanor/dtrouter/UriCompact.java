/*
 * Returns the distinct, URI-decoded parameter names from a Uri's encoded query, in first-seen
 * order, as an unmodifiable set. A Uri with no query yields an empty set.
 */
package com.midanor.dtrouter;

import android.net.Uri;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class UriCompact {
    public static Set<String> getQueryParameterNames(Uri uri){
        String query = uri.getEncodedQuery();
        if (query == null){
            return Collections.emptySet();
        }
        Set<String> names = new LinkedHashSet<>();
        int start = 0;
        // Worked example for "a=1&b&a=2". The first pass reads "a". The second finds '=' at 7,
        // beyond end 5, so it takes "b". The third reads "a" again, and the set drops it, giving
        // {a, b}. A trailing '&' ends the loop without adding an empty name.
        do {
            int next = query.indexOf('&', start);
            int end = next == -1?query.length():next;
            int separator = query.indexOf('=', start);
            if (separator > end || separator == -1){
                separator = end;
            }
            String name = query.substring(start, separator);
            names.add(Uri.decode(name));
            start = end+1;
        } while (start < query.length());
        return Collections.unmodifiableSet(names);
    }
}
