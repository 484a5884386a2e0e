// Stand-in for the TableView library (not served by the registries reached here): a plain View,
// as the app only declares a field of this type.
package de.codecrafters.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TableView extends View {
    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
