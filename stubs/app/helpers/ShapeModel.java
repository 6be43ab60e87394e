// Stand-in for Material's shape appearance model; no job runs through it.
package app.helpers;

import android.content.Context;

public class ShapeModel {

    public static Builder builder(Context context, int shapeResId, int overlayResId, AbsoluteCornerSize cornerSize) {
        return new Builder();
    }

    public static class Builder {

        public ShapeModel build() {
            return new ShapeModel();
        }
    }
}
