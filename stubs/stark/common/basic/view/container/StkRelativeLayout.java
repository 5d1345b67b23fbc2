// Stand-in for the maker's SDK view: a plain RelativeLayout.
package stark.common.basic.view.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class StkRelativeLayout extends RelativeLayout {
    public StkRelativeLayout(Context c) {
        super(c);
    }

    public StkRelativeLayout(Context c, AttributeSet a) {
        super(c, a);
    }

    public StkRelativeLayout(Context c, AttributeSet a, int s) {
        super(c, a, s);
    }
}
