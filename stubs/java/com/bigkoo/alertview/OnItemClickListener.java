// Stand-in for alertview (com.bigkoo.alertview.OnItemClickListener), not served by Maven Central.
package com.bigkoo.alertview;

/** {@code o} is the AlertView; position is the button's index (destructive buttons first), -1 for cancel. */
public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
