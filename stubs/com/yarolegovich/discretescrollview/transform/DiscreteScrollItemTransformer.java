// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview, not served): changes an
// item's look by its distance from the centre.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {

    /** position: 0 at the centre, -1/1 one item width to the left/right (clamped to -1..1). */
    void transformItem(View item, float position);
}
