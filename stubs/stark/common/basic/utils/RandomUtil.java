// Stand-in for the maker's SDK utility: picks shuffled quiz options.
package stark.common.basic.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RandomUtil {
    /** The answer plus up to n other distinct items of list, shuffled. */
    public static <T> List<T> randomGetItems(List<T> list, T answer, int n) {
        List<T> pool = new ArrayList<>();
        for (T t : list) if (t != null && !t.equals(answer) && !pool.contains(t)) pool.add(t);
        Collections.shuffle(pool);
        List<T> r = new ArrayList<>(pool.subList(0, Math.min(n, pool.size())));
        r.add(answer);
        Collections.shuffle(r);
        return r;
    }
}
